package com.prisario.koseconnect.shop.payment.model;

/**
 * Part of the payment response; no screen of this app reads it yet.
 */
public class ProductDataItem {
}
