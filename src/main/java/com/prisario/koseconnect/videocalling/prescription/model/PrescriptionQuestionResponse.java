package com.prisario.koseconnect.videocalling.prescription.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class PrescriptionQuestionResponse {
}
