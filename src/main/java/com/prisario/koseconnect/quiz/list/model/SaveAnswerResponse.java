package com.prisario.koseconnect.quiz.list.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class SaveAnswerResponse {
}
