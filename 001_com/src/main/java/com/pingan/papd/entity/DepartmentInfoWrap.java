/*
 * Adapts a DepartmentInfo for list display by copying its fields into a subclass that shows the
 * department name and uses its id as list id. It also supplies a sentinel entry with code "-1" and
 * name 全部, which callers can create and test for.
 */
package com.pingan.papd.entity;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.pingan.papd.ui.views.win.IListDataEntity;

public class DepartmentInfoWrap extends DepartmentInfo implements IListDataEntity {
    private static final long serialVersionUID = -7143707082485401660L;
    private static final String DEFAULT_DEPARTMENT_NAME = "全部";
    private static final String DEFAULT_DEPARTMENT_CODE = "-1";

    /**
     * Copies five fields out of info, so info must not be null, and later reassignments on info
     * are not seen here.
     */
    public DepartmentInfoWrap(DepartmentInfo info) {
        this.id = info.id;
        this.consultingCount = info.consultingCount;
        this.deptCode = info.deptCode;
        this.deptImg = info.deptImg;
        this.deptName = info.deptName;

    }

    @Override
    public String getDisplayText() {
        return deptName;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Equality rests on deptCode alone; a wrap whose deptCode is null equals nothing, not even
     * itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof DepartmentInfoWrap) {
            DepartmentInfoWrap info = (DepartmentInfoWrap) o;
            if (deptCode != null && deptCode.equals(info.deptCode)) {
                return true;
            }
        }
        return false;
    }
    
    public static DepartmentInfoWrap getDefaultDepartmentInfo() {
    	DepartmentInfo info = new DepartmentInfo();
    	info.deptCode = DEFAULT_DEPARTMENT_CODE;
    	info.deptName = DEFAULT_DEPARTMENT_NAME;
    	DepartmentInfoWrap infoWrap = new DepartmentInfoWrap(info);
    	return infoWrap;
    }
    
    /**
     * A null argument yields false rather than an exception.
     */
    public static boolean isDefaultDepartmentInfo(DepartmentInfoWrap info) {
    	if (info != null) {
    		return DEFAULT_DEPARTMENT_CODE.equals(info.deptCode);
    	} else {
    		return false;
    	}
    }
}
