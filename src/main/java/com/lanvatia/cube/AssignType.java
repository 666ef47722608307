package com.lanvatia.cube;

/**
 * 任务类型: 评测, 合成, 回放.
 */
public enum AssignType {
    score, syn, play
}
