package com.pingan.api.model.entity;

import com.pingan.e.a.b.cz;

/**
 * The department of a DepartmentAllInfo (id, name, tags) under the name the hall views import.
 */
public class DepartmentInfo extends cz {
}
