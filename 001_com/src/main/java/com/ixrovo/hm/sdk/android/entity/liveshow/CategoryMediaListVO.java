package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class CategoryMediaListVO {
    public List<CategoryMediaVO> categoryMediaList;

    public static CategoryMediaListVO deserialize(String string) throws b_2 {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new c_2(string));
    }

    /**
     * Returns null for a missing, sentinel or empty object; categoryMediaList stays null when its
     * key is absent.
     */
    public static CategoryMediaListVO deserialize(c_2 json) throws b_2 {

        CategoryMediaListVO categoryMediaListVO = null;
        if (json != null && json != c_2.a && json.length() > 0) {

            categoryMediaListVO = new CategoryMediaListVO();

            a_2 categoryMediaListJsonArray = json.o("categoryMediaList");
            // An empty array gives an empty list, unlike a missing array, which leaves the field
            // null.
            if(categoryMediaListJsonArray != null) {
                int categoryMediaListSize = categoryMediaListJsonArray.length();
                categoryMediaListVO.categoryMediaList = new ArrayList<CategoryMediaVO>(categoryMediaListSize);
                for (int categoryMediaListInt = 0; categoryMediaListInt < categoryMediaListSize; categoryMediaListInt++) {
                    c_2 categoryMediaListJson = categoryMediaListJsonArray.o(categoryMediaListInt);
                    // Null, sentinel and empty entries are dropped, so indexes may shift relative
                    // to the JSON.
                    if (categoryMediaListJson != null && categoryMediaListJson != c_2.a && categoryMediaListJson.length() > 0) {
                        categoryMediaListVO.categoryMediaList.add(CategoryMediaVO.deserialize(categoryMediaListJson));
                    }
                }
            }
        }

        return categoryMediaListVO;
    }

    public c_2 serialize() throws b_2 {

        c_2 categoryMediaListVOJson = new c_2();

        // Null entries in the list are skipped, and a null list leaves the key out entirely.
        if (this.categoryMediaList != null) {
            a_2 categoryMediaListJsonArray = new a_2();
            for (CategoryMediaVO categoryMedia : this.categoryMediaList) {
                if (categoryMedia != null) {
                    categoryMediaListJsonArray.a(categoryMedia.serialize());
                }
            }
            categoryMediaListVOJson.a("categoryMediaList", categoryMediaListJsonArray);
        }

        return categoryMediaListVOJson;
    }

}
