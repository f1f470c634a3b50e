/*
 * Configures a RecyclerView as a horizontal list of course items backed by a CourseAdapter it
 * creates, then fills that adapter from a course category response. The constructor must run
 * first, since it sets the layout manager, spacing decoration and adapter that bindCourses relies
 * on. The context kept from the RecyclerView is used only for dp-to-pixel conversion.
 */
package com.pingan.papd.medical.mainpage.adapter.delegate.hm;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pingan.papd.medical.mainpage.ventity.VCourseCategoryResp;
import com.pingan.papd.medical.mainpage.ventity.VCourseResp;

import java.util.ArrayList;
import java.util.List;

public class CourseRecyclerViewDelegate {
    private Context context;
    private CourseAdapter adapter;

    public CourseRecyclerViewDelegate(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        adapter = new CourseAdapter();
        LinearLayoutManager llManager = new LinearLayoutManager(recyclerView.getContext());
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item except the last gets a 10dp right gap, so items are spaced without
                // trailing space after the final one; the adapter's current count is read on each
                // layout pass.
                if (parent.getChildLayoutPosition(view) != adapter.getItemCount() - 1)
                    outRect.right = dpToPx(10);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void bindCourses(VCourseCategoryResp vCourseCategoryResp) {
        List<VCourseResp> courses = getCourseList(vCourseCategoryResp);
        // A null response, a null list or an empty list all end up as an empty list, so the
        // adapter never receives null.
        if (courses == null) {
            courses = new ArrayList<VCourseResp>();
        }
        // At most five courses are shown; subList returns a view of the first five, so 8 courses
        // give items 0 to 4.
        if (courses.size() > 5) {
            courses = courses.subList(0, 5);
        }
        adapter.setCourses(courses);
    }

    private List<VCourseResp> getCourseList(VCourseCategoryResp vCourseCategoryResp) {
        if (vCourseCategoryResp == null) return null;
        List<VCourseResp> courses = vCourseCategoryResp.courseRespList;
        int len = courses == null ? 0 : courses.size();
        if (len == 0) {
            return null;
        }
        return courses;
    }

    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest before the cast truncates: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.0, so 28px.
        return (int) (dp * density + 0.5f);
    }
}
