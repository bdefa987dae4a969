package com.prisario.koseconnect.feed.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class LikeResponse {
}
