/*
 * Strategy that picks one element from a list of candidates.
 */
package com.ai.aif.csf.configure.api;

import java.util.List;

public interface IBalancePolicy {
	public <T> T loadBalance(List<T> configs);
}
