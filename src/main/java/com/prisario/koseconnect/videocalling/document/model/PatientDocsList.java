package com.prisario.koseconnect.videocalling.document.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class PatientDocsList {
}
