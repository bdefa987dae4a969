/*
 * Holds two string constants: a YouTube Data API base URL and a version path segment.
 */
package com.prisario.koseconnect.network;

public class ApiConstants {
    public final static String YOUTUBE_BASE_URL = "https://www.googleapis.com/youtube/v3/";
    public final static String API_VERSION = "v1/";
}
