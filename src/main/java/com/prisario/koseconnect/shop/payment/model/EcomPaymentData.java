/*
 * Models one payment or booking response that Gson fills from JSON, binding each field to the key
 * in its @SerializedName annotation rather than to the Java name. Values such as count and
 * grand_total stay strings, products come as a list of ProductDataItem and the user as a nested
 * UserData. toString prints every field under its JSON key.
 */
package com.prisario.koseconnect.shop.payment.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EcomPaymentData{

	@SerializedName("booking_id")
	private String bookingId;

	@SerializedName("count")
	private String count;

	@SerializedName("grand_total")
	private String grandTotal;

	@SerializedName("message")
	private String message;

	/**
	 * Left null when the JSON has no product_data key, because Gson leaves absent fields at their
	 * default instead of supplying an empty list.
	 */
	@SerializedName("product_data")
	private List<ProductDataItem> productData;

	@SerializedName("status")
	private String status;

	@SerializedName("user_data")
	private UserData userData;

	public void setBookingId(String bookingId){
		this.bookingId = bookingId;
	}

	public String getBookingId(){
		return bookingId;
	}

	public void setCount(String count){
		this.count = count;
	}

	public String getCount(){
		return count;
	}

	public void setUserData(UserData userData){
		this.userData = userData;
	}

	public UserData getUserData(){
		return userData;
	}

	public void setProductData(List<ProductDataItem> productData){
		this.productData = productData;
	}

	public List<ProductDataItem> getProductData(){
		return productData;
	}

	public void setGrandTotal(String grandTotal){
		this.grandTotal = grandTotal;
	}

	public String getGrandTotal(){
		return grandTotal;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// The nested UserData and the product list print through their own toString, and null
		// fields print as the text null.
		return 
			"EcomPaymentData{" + 
			"booking_id = '" + bookingId + '\'' + 
			",count = '" + count + '\'' + 
			",user_data = '" + userData + '\'' + 
			",product_data = '" + productData + '\'' + 
			",grand_total = '" + grandTotal + '\'' + 
			",message = '" + message + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
