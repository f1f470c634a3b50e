/*
 * Holds a landing page response: a code plus a list of booths, each with a name, a code and a
 * parameter binding.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.entity;

import java.util.List;

public class Api_Octopus_LandingPageQueryResp {

        public String code;
        public List<Booths> booths;

        public class Booths {
            public String name;
            public String paramBinding;
            public String code;
        }
}
