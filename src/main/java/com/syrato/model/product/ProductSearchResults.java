/*
 * Maps a search response object with "products" and "total_found" keys, filled through the
 * annotated constructor, and can write itself back out as JSON text. Both values are stored and
 * returned unchanged.
 */
package com.syrato.model.product;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

@JsonAutoDetect
public class ProductSearchResults {

	/*
	 * Fields.
	 */
	@JsonProperty("products")
	private List<Product> _products;
	@JsonProperty("total_found")
	private int _total_found;


	/*
	 * Constructors.
	 */
	@JsonCreator
	public ProductSearchResults(
		@JsonProperty("total_found") int total_found,
		@JsonProperty("products") List<Product> products
	) {
		_products = products;
		// A missing "total_found" key leaves this primitive at 0 under Jackson's default creator
		// handling.
		_total_found = total_found;
	}


	/*
	 * Accessors.
	 */
	public List<Product> getProductList() {
		return _products;
	}
	
	public int getResultsCount() {
		return _total_found;
	}
	
	
	/*
	 * Helper method that simply returns the object itself as a JSON String.
	 */
	@JsonIgnore
	public String getAsJSON(){
		// A new mapper is built on each call, so no mapper state is shared between calls.
		ObjectMapper mapper = new ObjectMapper();
		String jsonInString = null;

		try {
			jsonInString = mapper.writeValueAsString(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// If writing fails, the stack trace is printed and null is returned instead of a string.
		return jsonInString;
	}

}
