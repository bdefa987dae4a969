package com.prisario.koseconnect.shop.model;

/**
 * Response model of a call that no screen of this app makes yet.
 */
public class ShoppingList {
}
