package com.ai.aif.csf.asm;

/**
* <p/>
* 控制或数据流图中的一条边。
* 
*/
class Edge {

    /**
     * 从此边(称为<i>虚边</i>)到其他边没有控制流。该边不需要检查帧大小
     * 或者与另一个帧合并。
     */
    static final int NORMAL = 0;

    /**
     * 表示目标代码块的异常处理程序的边缘{@link Label},或者
     * 表示无此边。此边的{@link #info}字段是输入的堆栈高度
     * 从字节码顺序来看。
     */
    static final int EXCEPTION = Integer.MAX_VALUE;

    /**
     * 与此边相关联的信息 {@link #NORMAL}，或者表达式的大小
     * 从字节码顺序到生成目标代码块的输入栈的高度。
     * 有关更多信息请参见{@link Frame#copyFrom(Frame )}。
     */
    int info;

    /**
     * From(源代码块)到此边目标的控制流图中的下一代码块。
     */
    Label successor;

    /**
     * 下一个边在由相同的源块到达之前，在代码块的成功边列表中。
     * 见 {@link Label#successors}.
     */
    Edge next;
}
