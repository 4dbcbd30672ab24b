package com.fenvelio.gamestrategy.adapter;

import com.fenvelio.gamestrategy.bean.City;
import com.fenvelio.gamestrategy.bean.Province;

import java.util.ArrayList;

/**
 * Feeds wheel items from provinces or cities, with the count taken from the min/max range.
 */
public class WheelDataAdapter implements WheelAdapter {

	private ArrayList<Province> provinces;
	private ArrayList<City> cities;
	
	
	
	// Values
	private int minValue;
	public int maxValue;
	private String label;

	/**
	 * Default constructor
	 */
	public WheelDataAdapter() {
		// Defaults to the range 0 to 9, which gives 10 items.
		this(0, 9);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 */
	public WheelDataAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param label
	 *            the label
	 */
	public WheelDataAdapter(int minValue, int maxValue, String label) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.label = label;
	}

	public void setProvinces(ArrayList<Province> provinces){
		this.provinces = provinces;
	}
	
	public void setCities(ArrayList<City> cities){
		this.cities = cities;
	}
	
	@Override
	public String getItem(int index) {
		// Provinces win when both lists are set; with neither set every item is an empty string.
		if(this.provinces!=null){
			return provinces.get(index).getName1();
		}else if(this.cities != null){
			return cities.get(index).getNameCity();
		}
		return "";
	}

	@Override
	public int getItemsCount() {
		// The count does not depend on the lists: min 0 and max 9 give 10. Keep maxValue in step
		// with the list size.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Gives the digit width of the widest bound, plus one for a minus sign: min -12 and max 5
		// give 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
