package com.prisario.koseconnect.doctorslist.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class DoctorsList {
}
