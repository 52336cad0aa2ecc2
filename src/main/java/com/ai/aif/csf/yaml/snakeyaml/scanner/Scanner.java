/*
 * Token source: test the next token against several IDs, peek at it, or take it.
 */
package com.ai.aif.csf.yaml.snakeyaml.scanner;

import com.ai.aif.csf.yaml.snakeyaml.tokens.Token;

public interface Scanner {

    public boolean checkToken(Token.ID... choices);

    public Token peekToken();

    public Token getToken();
}
