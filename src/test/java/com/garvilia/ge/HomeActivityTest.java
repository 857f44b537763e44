package com.garvilia.ge;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.TextView;

import com.garvilia.ge.activity.HomeActivity;
import com.garvilia.ge.domain.NewsDetail;
import com.garvilia.ge.view.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void homeShowsSevenTabsAndTheEssenceListUnderTheSlideshow() throws Exception {
		HomeActivity home = TestSupport.launchHome().get();
		int[] tabs = { R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7 };
		String[] titles = { "精华", "时尚", "美容", "奢品", "明星", "乐活", "男士" };
		for (int i = 0; i < tabs.length; i++) {
			assertEquals(titles[i], ((TextView) home.findViewById(tabs[i])).getText().toString());
		}
		assertEquals(home.getResources().getColor(R.color.red),
				((TextView) home.findViewById(R.id.tv_1)).getCurrentTextColor());
		CustomListView list = (CustomListView) home.views.get(0).findViewById(R.id.mListView);
		assertEquals(2, list.getHeaderViewsCount());
		ListAdapter adapter = list.getAdapter();
		assertEquals(2 + 4 + 1, adapter.getCount());
		assertEquals("春季流行色彩指南", ((NewsDetail) adapter.getItem(2)).getTitle());
	}
}
