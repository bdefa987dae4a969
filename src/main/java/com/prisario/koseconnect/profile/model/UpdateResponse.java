package com.prisario.koseconnect.profile.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class UpdateResponse {
}
