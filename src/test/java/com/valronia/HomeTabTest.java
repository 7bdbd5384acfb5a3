package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;

public class HomeTabTest extends AppTest {

    @Test
    public void theHomePageShowsTheRankingsAndTheHealthList() throws Exception {
        startSignedIn("13940000001");
        GridView departments = (GridView) view(R.id.department_grid_layout);
        GridView diseases = (GridView) view(R.id.disease_grid_layout);
        GridView doctors = (GridView) view(R.id.doctor_grid_layout);
        ListView articles = (ListView) view(R.id.content_list);
        waitFor("the rankings and the health list", () -> departments.getCount() > 0 && diseases.getCount() > 0
                && doctors.getCount() > 0 && articles.getCount() > 0);
        // departments per type: 心内科 2, 内分泌科 2, 消化内科 1, 骨科 1; diseases by departments: 高血压 first
        assertEquals(4, departments.getCount());
        assertEquals("高血压", ((com.valronia.bean.BangDanListBean.BangDanBean) diseases.getItemAtPosition(0)).getBangdan());
        assertEquals(4, articles.getCount());
    }
}
