package com.tv189.pearson.beans;

/**
 * Practice progress sent by the H5 page: current (0-based) and total question numbers.
 */
public class PracticeCurrentBean {
    private PracticeCurrentparams params;

    public PracticeCurrentparams getParams() {
        return params;
    }

    public static class PracticeCurrentparams {
        private int current;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getTotal() {
            return total;
        }
    }
}
