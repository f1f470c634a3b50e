/*
 * Appointment filter choices as lists: city names, handler times and hospital levels.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class AppointmentServiceType implements Serializable {
	public List<String> city_name;
	public List<Integer> handler_time;
	public List<String> hospital_level;

}
