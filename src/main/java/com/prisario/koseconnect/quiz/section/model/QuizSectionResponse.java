package com.prisario.koseconnect.quiz.section.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class QuizSectionResponse {
}
