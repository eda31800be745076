/*
 * Pairs a question's title with its answer. Both are set once by the constructor and have no
 * setters afterward.
 */
package com.example.ooq.bean;

/**
 * One frequently asked question and its answer.
 */
public class QuestionBean {

    private String title;
    private String answer;

    public QuestionBean(String title, String answer) {
        this.title = title;
        this.answer = answer;
    }

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
