package com.prisario.koseconnect.videos.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class VideoCategory {
}
