/*
 * Feeds SystemConfig.parseSystemProperty a getsystemproperty reply. A reply with code 61001 must
 * fill the static search-tag, menu-tag and city lists and store the raw reply under
 * system_property in preferences. A reply with another code must leave both the lists and the
 * stored reply as they were.
 */
package com.miteto.orderapp.payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// getsystemproperty 的回复
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest {

	@Test
	public void replyFillsTagsAndCitiesAndFailureChangesNothing() {
		Context context = RuntimeEnvironment.getApplication();
		String reply = "{'code':61001,'message':'ok','returntomain':1,"
				+ "'searchkey':[{'tagid':'1','tagname':'快餐'},{'tagid':'2','tagname':'小吃'}],"
				+ "'menulist':[{'tagid':'690','tagname':'私房菜'}],"
				+ "'citylist':[{'citycode':'021','citydesc':'上海'}]}";
		SystemConfig.parseSystemProperty(reply, context);
		assertEquals(2, SystemConfig.searchTagList.size());
		assertEquals("小吃", SystemConfig.searchTagList.get(1).getTag());
		assertEquals("690", SystemConfig.tagList.get(0).getTagId());
		assertEquals("上海", SystemConfig.cityList.get(0).getCityDesc());
		assertEquals(reply, new PreferenceHelper(context).getString("system_property", ""));

		// The failing reply carries a search tag of its own, so the unchanged size of 2 shows it
		// was ignored, not parsed.
		SystemConfig.parseSystemProperty("{'code':-1,'message':'fail','searchkey':[{'tagid':'9','tagname':'x'}]}", context);
		assertEquals(2, SystemConfig.searchTagList.size());
		assertEquals(reply, new PreferenceHelper(context).getString("system_property", ""));
	}
}
