/*
 * Combined doctor filter: appointment and inquiry sub-filters, a sort key, and string lists of job
 * titles, departments and service types.
 */
package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

public class DoctorMultiFilterEntity implements Serializable {
	public AppointmentServiceType appointmentServiceType;
	public InqueryServiceType inqueryServiceType;
	public String sort;
	public List<String> job_title;
	public List<String> dept_name;
	public List<String> service_type;
}
