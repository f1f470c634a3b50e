/*
 * Carries a list of evaluation tags, each with an id, name, serial number and status.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

import java.util.List;

public class Api_Evaluate_EvalTagResult {
		
		/**
		 * 测评标签结果
		 */
	
		public List<EvalTag> value;
        
		public class EvalTag {
			public long id;
			public String name;
			public int serialNo;
			public int status;
		}
}
