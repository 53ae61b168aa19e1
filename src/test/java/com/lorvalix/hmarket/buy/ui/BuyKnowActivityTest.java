/*
 * Checks the buy-knowledge menu. Each of the five rows is clicked in turn, and the intent it
 * starts is used to build a BuySecondHandCarActivity. That article must show the matching title on
 * its left action-bar button and a body that begins with the matching prefix.
 */
package com.lorvalix.hmarket.buy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.lorvalix.hmarket.R;
import com.lorvalix.hmarket.buycommonsense.ui.model.BuySecondHandCarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Buy knowledge: five rows, each opening its article with a title and an HTML body.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyKnowActivityTest {

	@Test
	public void eachRowOpensItsArticle() {
		BuyKnowActivity menu = Robolectric.buildActivity(BuyKnowActivity.class).setup().get();
		assertEquals("购车常识", ((Button) menu.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
		int[] rows = {R.id.buy_car_knowledge_advantage, R.id.buy_car_knowledge_hedging, R.id.buy_car_knowledge_cution,
				R.id.buy_car_knowledge_hedging_transfer_ownership, R.id.buy_car_knowledge_hedging_poundage};
		String[] titles = {"二手车优势", "二手车保值", "购车注意事项", "二手车过户", "二手车手续费"};
		// Only the opening words of each body are compared, so the rest of the article text can
		// change without failing the test.
		String[] bodies = {"二手车价格低", "保值率", "看车时", "过户须到", "办理过户需要"};
		for (int i = 0; i < rows.length; i++) {
			menu.findViewById(rows[i]).performClick();
			// getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
			// the intent started by its own click.
			Intent intent = shadowOf(menu).getNextStartedActivity();
			BuySecondHandCarActivity article = Robolectric.buildActivity(BuySecondHandCarActivity.class, intent)
					.setup().get();
			assertEquals(titles[i], ((Button) article.findViewById(R.id.action_bar_left_btn_01)).getText().toString());
			String body = ((TextView) article.findViewById(R.id.buy_car_sense_content)).getText().toString();
			// The body is passed as the failure message, so a mismatch prints the actual text.
			assertTrue(body, body.startsWith(bodies[i]));
		}
	}
}
