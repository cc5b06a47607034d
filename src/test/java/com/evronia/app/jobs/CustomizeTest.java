/*
 * Covers ordering a customized painting from start to finish: filling the description form,
 * choosing an artist from the lists or from an artist's pages, and submitting with an address that
 * the tests add, pick or edit. Screens hand a CustomizeBean on under the "data" extra. Most tests
 * follow the flow with next() and read that bean, while others seed server.db and open a screen
 * straight from an Intent. Rows of lists and grids are found by their text and clicked through
 * pick. Form checks are tested by submitting and reading the latest toast, and results from
 * finished screens are passed back by giveBack.
 */
package com.evronia.app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import com.dl7.tag.TagLayout;
import com.evronia.app.AppTest;
import com.evronia.app.R;
import com.evronia.app.activity.AddressAddActivity;
import com.evronia.app.activity.AddressListActivity;
import com.evronia.app.activity.ArtAllListActivity;
import com.evronia.app.activity.ArtListActivity;
import com.evronia.app.activity.ArtistHomepageActivity;
import com.evronia.app.activity.ArtistHomepageActivity2;
import com.evronia.app.activity.CustomizeOrderDetailsActivity;
import com.evronia.app.activity.CustomizeSuccessActivity;
import com.evronia.app.activity.Customized2Activty;
import com.evronia.app.activity.CustomizedActivty;
import com.evronia.app.activity.MainActivity;
import com.evronia.app.activity.OrderSubmitActivity;
import com.evronia.app.bean.CustomizeBean;
import com.jaygoo.widget.RangeSeekBar;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import server.Db;

/** Customized paintings: describe a painting, choose an artist, order it with an address. */
public class CustomizeTest extends AppTest {

    /** From the Mine menu, describe a painting with an image, then choose the recommended artist. */
    @Test
    public void describeAPaintingThenChooseAnArtist() throws Exception {
        Activity form = fromMine("13800000003", "私人定制");
        assertTrue(form instanceof CustomizedActivty);
        AdapterView<?> styles = form.findViewById(R.id.style_tag);
        // Three style tags show that the style reply has been applied to the form.
        assertTrue(waitFor(() -> styles.getCount() == 3));
        settle(); // the tags and spaces come in replies of their own
        // Tapping 清新 in the first tag row writes it into the content box ahead of the typed text,
        // which is why the bean's content ends up as 清新 一幅山水.
        click(first(form.getWindow().getDecorView(), TagLayout.class), "清新");
        EditText content = form.findViewById(R.id.edit_content);
        content.append("一幅山水");
        // Type and material are never picked here: the bean's 国画 and 山水 are the form's preselected
        // values.
        pick(styles, "工笔");
        // The seek bar range 1 to 3, set next, becomes the price 500-3000 in the bean; purpose,
        // width and height are typed in.
        pick(form.findViewById(R.id.space_tag), "书房");
        ((RangeSeekBar) form.findViewById(R.id.seekbar)).setValue(1F, 3F);
        ((EditText) form.findViewById(R.id.yongtu)).setText("送礼");
        ((EditText) form.findViewById(R.id.shuiping_et)).setText("60");
        ((EditText) form.findViewById(R.id.chuizhi_et)).setText("90");
        // One picture is uploaded, giving one file on the server whose key ends the bean's image
        // URL.
        addImage(form, R.id.customized_gridview);
        form.findViewById(R.id.submit_btn).performClick();
        Activity artists = next(form);
        assertTrue(artists instanceof ArtListActivity);
        CustomizeBean bean = (CustomizeBean) artists.getIntent().getSerializableExtra("data");
        assertEquals("清新 一幅山水", bean.getArtContent());
        assertEquals("国画", bean.getLeixing());
        assertEquals("山水", bean.getTicai());
        assertEquals("工笔", bean.getStylesName());
        assertEquals("书房", bean.getSpacesName());
        assertEquals("500-3000", bean.getPrice());
        assertEquals(1, server.db.files.size());
        assertTrue(bean.getImages().endsWith("/files/" + server.db.files.keySet().iterator().next()));
        assertTrue(waitFor(() -> texts(artists.getWindow().getDecorView()).contains("选TA定制")));
        // 选TA定制 hands the bean on with artist 1 set, and the submit screen names that artist.
        click(artists.getWindow().getDecorView(), "选TA定制");
        Activity submit = next(artists);
        assertTrue(submit instanceof OrderSubmitActivity);
        assertEquals(Integer.valueOf(1), ((CustomizeBean) submit.getIntent().getSerializableExtra("data")).getArtistId());
        assertTrue(texts(submit.getWindow().getDecorView()).contains("林墨"));
    }

    /** Content, then type, material and style are each required, in that order, with their toasts. */
    @Test
    public void theFormNeedsContentTypeMaterialAndStyle() throws Exception {
        Activity form = open(new Intent(app, CustomizedActivty.class));
        AdapterView<?> types = form.findViewById(R.id.choice_leixing);
        AdapterView<?> materials = form.findViewById(R.id.choice_ticai);
        assertTrue(waitFor(() -> ((AdapterView<?>) form.findViewById(R.id.style_tag)).getCount() == 3));
        // With nothing filled in, content is the first thing reported.
        submitSays(form, "请输入您要定制的内容");
        ((EditText) form.findViewById(R.id.edit_content)).setText("一幅花鸟");
        // The toast after this pick shows that tapping the preselected 国画 leaves no type chosen.
        pick(types, "国画");
        submitSays(form, "请选择您要定制的类型");
        // Choosing 油画 reloads the materials; the wait holds until row 0 reads 风景.
        pick(types, "油画");
        assertTrue(waitFor(() -> texts(materials.getAdapter().getView(0, null, materials)).contains("风景")));
        // Likewise tapping 风景 leaves no material chosen; 人物 then sets one, so style is the last
        // check left.
        pick(materials, "风景");
        submitSays(form, "请选择您要定制的题材");
        pick(materials, "人物");
        submitSays(form, "请选择定制风格");
        // None of the failed submits started a screen.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    private static void submitSays(Activity form, String toast) {
        // The toast is read right after the click, so the check under test must answer without
        // waiting for any reply.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The full artist list pages on until "已经到底了". */
    @Test
    public void allArtistsArePagedToTheEnd() throws Exception {
        // The artist list needs only a bean like the form's; no login happens in this test.
        Activity artists = open(new Intent(app, ArtListActivity.class).putExtra("data", bean()));
        click(artists.getWindow().getDecorView(), "更多艺术家 >");
        Activity all = next(artists);
        later(100); // a list starts its first load 50 ms after it opens
        assertTrue(all instanceof ArtAllListActivity);
        assertTrue(waitFor(() -> texts(all.getWindow().getDecorView()).contains("林墨")));
        pull(all.findViewById(R.id.mPullToRefreshListView), 400, 50); // up, at the end of the list
        // Pulling up past the last page toasts 已经到底了, and the rows already shown stay.
        assertTrue(waitFor(() -> "已经到底了".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(texts(all.getWindow().getDecorView()).contains("林墨"));
    }

    /** I2b: an artist's details while choosing, then choose them there. */
    @Test
    public void chooseAnArtistFromTheirDetails() throws Exception {
        login("13800000003");
        Activity artists = open(new Intent(app, ArtListActivity.class).putExtra("data", bean()));
        assertTrue(waitFor(() -> texts(artists.getWindow().getDecorView()).contains("TA的主页")));
        click(artists.getWindow().getDecorView(), "TA的主页");
        Activity details = next(artists);
        assertTrue(details instanceof ArtistHomepageActivity2);
        assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("私人定制")));
        // The 私人定制 tab holds the artist's customization terms, which appear only after it is
        // tapped and its data arrives.
        click(details.getWindow().getDecorView(), "私人定制");
        assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("只接国画定制")));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("艺术家详情", "林墨", "2000-20000元")));
        // 选择艺术家 forwards the incoming bean with artistId 1 added and the content unchanged.
        tap(details.getWindow().getDecorView(), "选择艺术家");
        Activity submit = next(details);
        assertTrue(submit instanceof OrderSubmitActivity);
        CustomizeBean chosen = (CustomizeBean) submit.getIntent().getSerializableExtra("data");
        assertEquals(Integer.valueOf(1), chosen.getArtistId());
        assertEquals("一幅山水", chosen.getArtContent());
    }

    /** Order a painting from one artist's homepage tab 私人定制. */
    @Test
    public void orderFromAnArtistsHomepage() throws Exception {
        login("13800000003");
        // Artistid picks artist 1, whose homepage offers 我要定制 in its 私人定制 tab.
        Activity home = open(new Intent(app, ArtistHomepageActivity.class).putExtra("Artistid", 1));
        assertTrue(waitFor(() -> texts(home.getWindow().getDecorView()).contains("私人定制")));
        click(home.getWindow().getDecorView(), "私人定制");
        assertTrue(waitFor(() -> find(home.getWindow().getDecorView(), "我要定制") != null));
        click(home.getWindow().getDecorView(), "我要定制");
        Activity form = next(home);
        assertTrue(form instanceof Customized2Activty);
        AdapterView<?> styles = form.findViewById(R.id.style_tag);
        assertTrue(waitFor(() -> styles.getCount() == 3));
        // This form still checks content first.
        submitSays(form, "请输入您要定制的内容");
        ((EditText) form.findViewById(R.id.edit_content)).setText("一幅花鸟");
        // Only content and a style are set; the bean already names artist 1.
        pick(styles, "写意");
        form.findViewById(R.id.submit_btn).performClick();
        Activity submit = next(form);
        assertTrue(submit instanceof OrderSubmitActivity);
        CustomizeBean bean = (CustomizeBean) submit.getIntent().getSerializableExtra("data");
        assertEquals(Integer.valueOf(1), bean.getArtistId());
        assertEquals("写意", bean.getStylesName());
        assertTrue(texts(submit.getWindow().getDecorView()).containsAll(Arrays.asList("林墨", "一幅花鸟", "国画", "山水")));
    }

    /** No address gives "请选择地址"; add one, pick it, submit; the success screen and the server's order. */
    @Test
    public void submitTheOrderWithANewAddress() throws Exception {
        login("13800000003");
        // The bean as the artist lists hand it on, with artist 1 set.
        CustomizeBean chosen = bean();
        chosen.setArtistId(1);
        Activity submit = open(new Intent(app, OrderSubmitActivity.class).putExtra("data", chosen));
        // idle() lets the submit screen finish starting before the first click.
        idle();
        submit.findViewById(R.id.sub_btn).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Without an address, the no_address view is the way into the address list.
        submit.findViewById(R.id.no_address).performClick();
        Activity list = next(submit);
        assertTrue(list instanceof AddressListActivity);
        list.findViewById(R.id.add).performClick();
        Activity add = next(list);
        assertTrue(add instanceof AddressAddActivity);
        ((EditText) add.findViewById(R.id.name)).setText("小王");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.content)).setText("科技园1号");
        pickRegion(add, "广东省", "深圳市", "南山区");
        add.findViewById(R.id.add).performClick();
        assertTrue(waitFor(() -> add.isFinishing()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.addresses.size());
        assertEquals("南山区", server.db.addresses.get(0).district);
        // After the add screen's result is handed back, the list shows the new address as its
        // single row.
        giveBack(list, add);
        ListView rows = list.findViewById(R.id.list);
        assertTrue(waitFor(() -> rows.getAdapter().getCount() == 1));
        pick(rows, "小王");
        // Giving the list's result back puts the chosen address on the submit screen, region and
        // street joined: 广东省深圳市南山区 followed by 科技园1号.
        giveBack(submit, list);
        assertTrue(texts(submit.getWindow().getDecorView()).contains("广东省深圳市南山区科技园1号"));
        submit.findViewById(R.id.sub_btn).performClick();
        // Submitting finishes this screen and starts the success screen with the new
        // customization's id.
        assertTrue(waitFor(() -> submit.isFinishing()));
        Activity success = next(submit);
        assertTrue(success instanceof CustomizeSuccessActivity);
        assertEquals(1, server.db.customizes.size());
        Db.Customize order = server.db.customizes.get(0);
        assertEquals(order.id, success.getIntent().getIntExtra("id", 0));
        assertEquals(3, order.userId);
        assertEquals(1, order.artistId);
        // The new customization points at the address just added.
        assertEquals(server.db.addresses.get(0).id, order.addressId);
        assertEquals("一幅山水", order.content);
    }

    /** Edit an address; a wrong phone shows its toast, a right one saves. */
    @Test
    public void editAnAddressChecksThePhone() throws Exception {
        login("13800000003");
        // One seeded address gives the list a single 编辑 button.
        address(50);
        Activity list = open(new Intent(app, AddressListActivity.class));
        assertTrue(waitFor(() -> find(list.getWindow().getDecorView(), "编辑") != null));
        click(list.getWindow().getDecorView(), "编辑");
        Activity edit = next(list);
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(Arrays.asList("编辑收货地址", "小王", "北京市北京市东城区")));
        ((EditText) edit.findViewById(R.id.phone)).setText("2390000000");
        edit.findViewById(R.id.add).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.name)).setText("");
        // With the name emptied and the phone still wrong, the name toast wins, so the name is
        // checked before the phone.
        edit.findViewById(R.id.add).performClick();
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.name)).setText("王二");
        ((EditText) edit.findViewById(R.id.phone)).setText("13700000000");
        edit.findViewById(R.id.add).performClick();
        assertTrue(waitFor(() -> edit.isFinishing()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the valid edit reaches the server.
        assertEquals("13700000000", server.db.addresses.get(0).recieverPhone);
        // Handing the edit result back makes the list show the new name.
        giveBack(list, edit);
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView()).contains("王二")));
    }

    /** A new address needs a region; the label's first text marks it missing. */
    @Test
    public void aNewAddressNeedsARegion() throws Exception {
        login("13800000003");
        Activity add = open(new Intent(app, AddressAddActivity.class));
        ((EditText) add.findViewById(R.id.name)).setText("小王");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.content)).setText("科技园1号");
        // Name, phone and street are filled, so the missing region alone causes the toast, and
        // nothing is stored.
        add.findViewById(R.id.add).performClick();
        assertEquals("请选择收货人地址", ShadowToast.getTextOfLatestToast());
        assertTrue(server.db.addresses.isEmpty());
    }

    /** After ordering, "查看订单" shows the order; "首页" goes back to the tabs. */
    @Test
    public void afterOrderingSeeTheOrderOrGoHome() throws Exception {
        login("13800000003");
        // Seeds a customization with its status left unset and no order; its detail reads 待接单.
        Db.Customize order = new Db.Customize();
        order.id = 77;
        order.userId = 3;
        order.artistId = 1;
        order.addressId = address(50).id;
        order.content = "一幅山水";
        order.leixing = "国画";
        order.ticai = "山水";
        order.price = "0-不限";
        order.images = "";
        server.db.customizes.add(order);
        Activity success = open(new Intent(app, CustomizeSuccessActivity.class).putExtra("id", 77));
        // 查看订单 closes the success screen and opens CustomizeOrderDetailsActivity for id 77.
        click(success.getWindow().getDecorView(), "查看订单");
        assertTrue(success.isFinishing());
        Activity details = next(success);
        assertTrue(details instanceof CustomizeOrderDetailsActivity);
        assertTrue(waitFor(() -> texts(details.getWindow().getDecorView()).contains("待接单")));
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("一幅山水", "小王")));
        // A second success screen tests 首页 on its own, since the first one has already finished.
        Activity again = open(new Intent(app, CustomizeSuccessActivity.class).putExtra("id", 77));
        click(again.getWindow().getDecorView(), "首页");
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is one bit among the flags, so the masked value must be
        // non-zero.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(again.isFinishing());
    }

    /** What the painting form hands on (no artist yet). */
    private static CustomizeBean bean() {
        // Image, URL and other-content fields are set to empty strings rather than left null.
        CustomizeBean bean = new CustomizeBean();
        bean.setArtContent("一幅山水");
        bean.setLeixing("国画");
        bean.setTicai("山水");
        bean.setLeixingId("1");
        bean.setTicaiId("11");
        bean.setPrice("0-不限");
        bean.setStylesName("工笔");
        bean.setImages("");
        bean.setUrls("");
        bean.setOrtherContent("");
        return bean;
    }

    /** Delivers the result the finished screen set to the screen that started it for one. */
    private static void giveBack(Activity to, Activity from) {
        Intent started = from.getIntent();
        // Robolectric does not route a finished screen's result back to its starter, so it is fed
        // by hand along with the intent that started that screen.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // idle() runs before the caller checks the screen.
        idle();
    }

    /** Opens the region picker and taps the province, city and district as they load. */
    private static void pickRegion(Activity form, String... names) {
        form.findViewById(R.id.address_select).performClick();
        idle();
        // The region picker is a DialogFragment found by its tag "address"; its dialog window is
        // searched, not the form.
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("address");
        View root = picker.getDialog().getWindow().getDecorView();
        for (String name : names) {
            // Each level's list fills only after the previous tap, so each name is waited for
            // before it is picked.
            assertTrue(waitFor(() -> listWith(root, name) != null));
            pick(listWith(root, name), name);
        }
        // The address label then shows the names joined with no separator, e.g. 广东省深圳市南山区.
        assertTrue(waitFor(() -> texts(form.findViewById(R.id.address)).contains(String.join("", names))));
    }

    private static AdapterView<?> listWith(View root, String text) {
        // Depth-first search for the first AdapterView with a row showing the text; rows are built
        // with getView, so ones off screen count. An AdapterView with no match is also searched
        // through its children as a ViewGroup.
        if (root instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return list;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AdapterView<?> found = listWith(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // No list anywhere under root shows the text.
        return null;
    }

    /** The first view of the type under root (ids repeat between a form and its grid cells). */
    private static <T extends View> T first(View root, Class<T> type) {
        // Pre-order depth-first: root itself wins, then its children from first to last.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the item of the list or grid whose row shows the text. */
    private static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched on a freshly built view, then clicked by position with the position
            // also as id; idle() follows so the click's effects land before returning.
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        // A missing text fails the test with that text named.
        throw new AssertionError(text + " not in the list");
    }

    /** Taps the add cell of the image grid, chooses the album and answers the picker with a picture. */
    private void addImage(Activity screen, int gridId) throws Exception {
        AdapterView<?> grid = screen.findViewById(gridId);
        int before = grid.getCount();
        // The add cell is the last one: with only it shown, before is 1 and cell 0 is tapped.
        grid.getAdapter().getView(before - 1, null, grid).findViewById(R.id.sub_image).performClick();
        pickPicture(screen, "picked" + before + ".png");
        // The grid must grow past its old count for the picture to count as added.
        assertTrue(waitFor(() -> grid.getAdapter().getCount() > before));
    }
}
