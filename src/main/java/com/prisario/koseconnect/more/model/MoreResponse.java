package com.prisario.koseconnect.more.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class MoreResponse {
}
