package com.prisario.koseconnect.booking.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class PaymentResponse {
}
