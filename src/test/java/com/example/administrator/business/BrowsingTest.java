/*
 * Walks the browsing screens through the app against the backend: the home tab and its banners,
 * the area picker, search, the category and subcategory product lists, the VIP tab, the features
 * pages and the lucky wheel. Helpers find the shown product grid in a view tree and read its names
 * by building each row from the adapter. Others tap rows and banner pages, and pull a grid's
 * parent down or up. Each test launches its first screen and follows next() from one started
 * screen to the one it starts, so the order of taps matters.
 */
package com.example.administrator.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.administrator.business.Activity.ChildGoodsShangPin.ChildGoodsActivity;
import com.example.administrator.business.Activity.Fgmt.FenLeiActivity;
import com.example.administrator.business.Activity.Fgmt.FenLeiChildActivity;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Activity.InitialFrament.InitialActivity;
import com.example.administrator.business.Activity.InitialFrament.NewInitialActivity;
import com.example.administrator.business.Activity.InitialFrament.QuYuActivity;
import com.example.administrator.business.Activity.InitialFrament.ShangPinActivity;
import com.example.administrator.business.Activity.InitialFrament.bigWheel.BigWheelActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.activity.FeaturesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing: home tab, area, search, categories, product lists, VIP goods, features, lucky wheel. */
public class BrowsingTest extends AppTest {

    /** The sort tabs of a category's product list, in the order of its pages. */
    private static final int[] TABS = {R.id.tv_spmoren, R.id.tv_spnum, R.id.tv_sphaoping, R.id.tv_spprice};

    /** The main screen on its home tab, as the start screen opens it. */
    private FgmtCusActivity main() {
        return launch(FgmtCusActivity.class);
    }

    /** The names the first product grid in this view shows, in order. */
    private static List<String> names(View root) {
        // find returns the first shown GridView, so with several pages only the one on screen is
        // read.
        AdapterView<?> grid = find(root, GridView.class);
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so positions that are not
            // laid out still give their name. A grid without an adapter gives an empty list.
            View item = grid.getAdapter().getView(i, null, grid);
            out.add(((TextView) item.findViewById(R.id.tv_name1)).getText().toString());
        }
        return out;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth first, in child order. isShown also needs every ancestor visible, so
        // grids on hidden pages are passed over. The result is null when nothing matches.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the pager's page that shows now. */
    private static View page(ViewPager pager) {
        // This is the adapter's fragment at the current index. Its view is null if that fragment
        // has none.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return f.getView();
    }

    private void tapItem(View root, int position) {
        AbsListView grid = find(root, GridView.class);
        // The position doubles as the row id. waitIdle then lets any request started by the tap
        // come back.
        grid.performItemClick(grid, position, position);
        AppHost.waitIdle();
    }

    /** A pull down (dy > 0) or, with the grid scrolled to its end, a pull up (dy < 0). */
    private void pull(View root, float dy) throws InterruptedException {
        GridView grid = find(root, GridView.class);
        // The drag goes to the grid's parent, which holds the grid and the pull indicators beside
        // it.
        ViewGroup puller = (ViewGroup) grid.getParent();
        // the last pull's indicator goes once its refresh ends (some end on a background task)
        for (int i = 0; i < puller.getChildCount(); i++) {
            // Each child other than the grid is waited on, up to 100 rounds of 10 ms (about one
            // second each), until it is hidden. Only then does the next drag start.
            for (int wait = 0; wait < 100 && puller.getChildAt(i) != grid && puller.getChildAt(i).isShown(); wait++) {
                Thread.sleep(10);
                AppHost.waitIdle();
            }
        }
        if (dy < 0) {
            // For a pull up, the grid must sit at its end. So select the last row, then scroll by
            // a whole grid height, at most 20 times, while it can still scroll down.
            grid.setSelection(grid.getCount() - 1);
            AppHost.waitIdle();
        }
        for (int i = 0; dy < 0 && i < 20 && grid.canScrollVertically(1); i++) {
            grid.scrollListBy(grid.getHeight());
        }
        drag(puller, dy);
    }

    /** Waits out the 2 s delay of NewInitialActivity's refresh and load-more. */
    private static void later() {
        // 2100 ms is the 2 s delay plus 100 ms to spare, so the delayed work has run before
        // waitIdle waits for its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppHost.waitIdle();
    }

    private void tapBanner(ConvenientBanner banner, int position) {
        // The banner's first child is its pager. setCurrentItem without animation makes the page
        // current at once.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        pager.setCurrentItem(position, false);
        AppHost.waitIdle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset. If
            // no child lines up, the AssertionError below is thrown.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** Picks an area from the home tab; the main screen that comes up again. */
    private FgmtCusActivity chooseArea(String name) {
        FgmtCusActivity main = main();
        // The area button finishes the main screen and starts the picker. A choice there starts a
        // new main screen.
        click(main, R.id.gouwuche);
        assertTrue(main.isFinishing());
        QuYuActivity quyu = next(main, QuYuActivity.class);
        AdapterView<?> areas = (AdapterView<?>) quyu.findViewById(R.id.lv_quyu);
        int i = 0;
        // The loop has no bound, so the name must be one of the picker's items.
        while (!name.equals(areas.getAdapter().getItem(i))) {
            i++;
        }
        areas.performItemClick(areas, i, i);
        AppHost.waitIdle();
        return next(quyu, FgmtCusActivity.class);
    }

    @Test
    public void homeTabShowsTheCatalogueAndOpensEachEntry() {
        FgmtCusActivity main = main();
        assertEquals("为你推荐", text(main, R.id.tuijie_name));
        AdapterView<?> cats = (AdapterView<?>) main.findViewById(R.id.gv_first_fragment);
        // There are four category cells. Below, cell 0 opens a product list and the last cell, 3,
        // opens the screen of all categories.
        assertEquals(4, cats.getCount());
        assertEquals(Arrays.asList("红富士苹果", "海南香蕉", "赣南脐橙", "东北大米"),
                names(main.findViewById(R.id.gv_first_shangpin)));
        assertEquals(3, ((ViewPager) ((ConvenientBanner) main.findViewById(R.id.fragment_cycle_new_goods)).getChildAt(0))
                .getAdapter().getCount());

        // every recommended product opens its page, the fourth as well
        tapItem(main.findViewById(R.id.gv_first_shangpin), 3);
        // getNextStartedActivity takes the latest started intent off Robolectric's list, so each
        // check sees only what the tap before it started.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsMsg.class.getName(), product.getComponent().getClassName());
        assertEquals("12", product.getStringExtra("pid"));

        // a category cell opens its product list, the last cell all categories
        cats.performItemClick(cats, 0, 0);
        ShangPinActivity list = next(main, ShangPinActivity.class);
        assertEquals("生鲜水果", text(list, R.id.tv_top_bar_title));
        // on top of the home screen, which stays
        assertEquals(0, list.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cats.performItemClick(cats, 3, 3);
        assertEquals(FenLeiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // banners by type: a product, a category, the two features pages
        ConvenientBanner top = (ConvenientBanner) main.findViewById(R.id.fragment_cycle_viewpager_content);
        // Banner pages by index: 0 opens product 1 with a goback extra, 1 opens a category list,
        // and 2 opens a features page with act set to 1.
        tapBanner(top, 0);
        product = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsMsg.class.getName(), product.getComponent().getClassName());
        assertEquals("1", product.getStringExtra("pid"));
        assertEquals("TopBanner", product.getStringExtra("goback"));
        tapBanner(top, 1);
        assertEquals("生鲜水果", text(next(main, ShangPinActivity.class), R.id.tv_top_bar_title));
        tapBanner(top, 2);
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("act"));

        // the headers and carousels open the new, quality and hot lists
        click(main, R.id.ll_youzhi);
        assertEquals("优质商品", text(next(main, NewInitialActivity.class), R.id.tv_top_bar_title));
        tapBanner((ConvenientBanner) main.findViewById(R.id.fragment_cycle_selling_goods), 1);
        assertEquals("热销商品", text(next(main, NewInitialActivity.class), R.id.tv_top_bar_title));
        click(main, R.id.tv_top_bar_title1);
        next(main, InitialActivity.class);
        click(main, R.id.gv_big_wheel);
        next(main, BigWheelActivity.class);
    }

    @Test
    public void theMemberEntryAsksAGuestToLogIn() {
        FgmtCusActivity main = main();
        click(main, R.id.zuanshi);
        assertEquals("请登录", toast());
        next(main, LoginActivity.class);
    }

    @Test
    public void theChosenAreaIsKeptAndTheListsLoadForIt() {
        // the home tab that comes up again keeps it
        FgmtCusActivity main = chooseArea("城西区");
        // The chosen area's id is stored in the preferences. The searches and lists below run for
        // that id.
        assertEquals("2", pref("area_id"));
        // a search opened with its keyword too
        launch(InitialActivity.class, new Intent(main, InitialActivity.class).putExtra("content", "花生油"));
        // The searched product is not found in this area, and the new list leaves it out as well.
        assertEquals("没有相关商品", toast());
        click(main, R.id.ll_new);
        NewInitialActivity news = next(main, NewInitialActivity.class);
        List<String> shown = names(news.getWindow().getDecorView());
        assertTrue(shown.contains("抽纸"));
        assertFalse(shown.contains("花生油"));

        // a category's default page keeps to the area too
        AdapterView<?> cats = (AdapterView<?>) main.findViewById(R.id.gv_first_fragment);
        cats.performItemClick(cats, 1, 1);
        ShangPinActivity oil = next(main, ShangPinActivity.class);
        // In this area, category cell 1 shows only the one product on its default page.
        assertEquals(Arrays.asList("东北大米"), names(page((ViewPager) oil.findViewById(R.id.id_page_vp))));

        // leaving the picker without a choice changes nothing
        main = main();
        click(main, R.id.gouwuche);
        QuYuActivity quyu = next(main, QuYuActivity.class);
        // Back from the picker starts the main screen again, with the stored area untouched.
        click(quyu, R.id.ll_system_setting_back);
        next(quyu, FgmtCusActivity.class);
        assertEquals("2", pref("area_id"));
    }

    @Test
    public void searchSortsAndPagesTheResults() throws Exception {
        FgmtCusActivity main = main();
        click(main, R.id.tv_top_bar_title1);
        InitialActivity search = next(main, InitialActivity.class);
        ViewPager pages = (ViewPager) search.findViewById(R.id.shouhouviewpager);
        // opened from the home tab: every product, ten at a time, in each order
        for (int tab : TABS) {
            click(search, tab);
            assertEquals(10, names(page(pages)).size());
            pull(page(pages), -300);
            assertEquals(15, names(page(pages)).size());
            pull(page(pages), 300);
            assertEquals(10, names(page(pages)).size());
            pull(page(pages), -300);
            assertEquals(15, names(page(pages)).size());
        }

        type(search, R.id.et_sousuo, "瓜");
        click(search, R.id.tv_sousuo);
        // A search finishes this screen and starts a new one with the keyword. The two results
        // then come in each tab's own order.
        assertTrue(search.isFinishing());
        search = next(search, InitialActivity.class);
        pages = (ViewPager) search.findViewById(R.id.shouhouviewpager);
        assertEquals(Arrays.asList("麒麟西瓜", "黄瓜"), names(page(pages)));
        click(search, R.id.tv_spprice);
        // The price tab is the pager's page 3, the same as its index in TABS.
        assertEquals(3, pages.getCurrentItem());
        assertEquals(Arrays.asList("黄瓜", "麒麟西瓜"), names(page(pages)));
        click(search, R.id.tv_spnum);
        assertEquals(Arrays.asList("麒麟西瓜", "黄瓜"), names(page(pages)));
        click(search, R.id.tv_sphaoping);
        assertEquals(Arrays.asList("黄瓜", "麒麟西瓜"), names(page(pages)));
        // Child 2 of the pager's parent is the screen's empty view, hidden while there are
        // results.
        assertFalse(((ViewGroup) pages.getParent()).getChildAt(2).isShown());

        tapItem(page(pages), 1);
        // Row 1 of the rating order is the default order's first result, product 5.
        assertEquals("5", next(search, GoodsMsg.class).getIntent().getStringExtra("pid"));

        // a row tapped while its page reloads opens what it shows; a page shown again lists once
        for (int i = 0; i < TABS.length; i++) {
            // dragNow leaves page 1's reload pending, so the tap lands on the rows as they stand.
            // i / 2 gives positions 0, 0, 1, 1 over the tabs in TABS order. The first two orders
            // put product 5 first and the last two put it second, so every tap should open product
            // 5.
            click(search, TABS[i]);
            GridView grid = find(page(pages), GridView.class);
            dragNow((View) grid.getParent(), 300);
            grid.performItemClick(grid, i / 2, i / 2);
            assertEquals("5", next(search, GoodsMsg.class).getIntent().getStringExtra("pid"));
        }
        click(search, R.id.tv_spmoren);
        // Back on the default tab, the two results show once and are not repeated by the reloads.
        assertEquals(Arrays.asList("麒麟西瓜", "黄瓜"), names(page(pages)));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        InitialActivity search = launch(InitialActivity.class);
        type(search, R.id.et_sousuo, "榴莲");
        click(search, R.id.tv_sousuo);
        search = next(search, InitialActivity.class);
        assertEquals("没有相关商品", toast());
        // the screen's own empty view, over its pages
        ViewGroup results = (ViewGroup) search.findViewById(R.id.shouhouviewpager).getParent();
        assertTrue(results.getChildAt(2).isShown());
    }

    @Test
    public void newQualityAndHotListsPage() throws Exception {
        FgmtCusActivity main = main();
        click(main, R.id.ll_new);
        NewInitialActivity news = next(main, NewInitialActivity.class);
        View root = news.getWindow().getDecorView();
        assertEquals("新品上架", text(news, R.id.tv_top_bar_title));
        List<String> first = names(root);
        // The first page holds 10 rows. Each pull below is followed by later(), since this screen
        // delays its refresh and load-more.
        assertEquals(10, first.size());
        assertEquals("土豆", first.get(0));
        pull(root, -300);
        later();
        assertEquals(15, names(root).size());
        // an item of the second page opens that product
        tapItem(root, 14);
        assertEquals("1", next(news, GoodsMsg.class).getIntent().getStringExtra("pid"));
        pull(root, 300);
        later();
        // The pull down replaces the 15 rows with page 1 again, equal to the first list.
        assertEquals(first, names(root));

        click(main, R.id.ll_rexiao);
        NewInitialActivity hot = next(main, NewInitialActivity.class);
        root = hot.getWindow().getDecorView();
        assertEquals("红富士苹果", names(root).get(0));
        pull(root, -300);
        later();
        assertEquals(15, names(root).size());
        tapItem(root, 14);
        assertEquals("10", next(hot, GoodsMsg.class).getIntent().getStringExtra("pid"));
        // The hot list has just 15 products, so one more pull up only toasts and keeps the rows.
        pull(root, -300);
        later();
        assertEquals("已没有更多商品信息", toast());
        assertEquals(15, names(root).size());
    }

    @Test
    public void categoriesLeadToTheirProductLists() throws Exception {
        FgmtCusActivity main = main();
        AdapterView<?> cats = (AdapterView<?>) main.findViewById(R.id.gv_first_fragment);
        cats.performItemClick(cats, 3, 3);
        FenLeiActivity all = next(main, FenLeiActivity.class);
        AdapterView<?> grid = (AdapterView<?>) all.findViewById(R.id.gv_more_m);
        assertEquals(3, grid.getCount());
        grid.performItemClick(grid, 0, 0);
        ShangPinActivity list = next(all, ShangPinActivity.class);
        assertEquals("feilei", list.getIntent().getStringExtra("tiao"));
        ViewPager pages = (ViewPager) list.findViewById(R.id.id_page_vp);
        // This category has 12 products: 10 at first, then 2 on the pull up. The next pull up
        // finds the last page and only toasts.
        assertEquals(10, names(page(pages)).size());
        pull(page(pages), -300);
        assertEquals(12, names(page(pages)).size());
        pull(page(pages), -300);
        assertEquals("商品列表信息已到最后一页", toast());
        assertEquals(12, names(page(pages)).size());

        click(list, R.id.tv_spprice);
        assertEquals(3, pages.getCurrentItem());
        assertEquals("土豆", names(page(pages)).get(0));
        click(list, R.id.tv_spnum);
        assertEquals("红富士苹果", names(page(pages)).get(0));
        tapItem(page(pages), 1);
        GoodsMsg banana = next(list, GoodsMsg.class);
        assertEquals("2", banana.getIntent().getStringExtra("pid"));
        // Opening from this list passes a p_state extra of 1 alongside the product id.
        assertEquals("1", banana.getIntent().getStringExtra("p_state"));

        // its children, and a child's own product list
        click(list, R.id.tv_zifenlei);
        FenLeiChildActivity children = next(list, FenLeiChildActivity.class);
        grid = (AdapterView<?>) children.findViewById(R.id.gv_more_m);
        // The category has two subcategories. Position 1 opens a product list of five.
        assertEquals(2, grid.getCount());
        grid.performItemClick(grid, 1, 1);
        ChildGoodsActivity veg = next(children, ChildGoodsActivity.class);
        assertEquals("蔬菜", text(veg, R.id.tv_top_bar_title));
        pages = (ViewPager) veg.findViewById(R.id.id_page_vp);
        assertEquals(Arrays.asList("有机西兰花", "小番茄", "胡萝卜", "黄瓜", "土豆"), names(page(pages)));
        click(veg, R.id.tv_sphaoping);
        // The rating tab reorders the same five products.
        assertEquals(Arrays.asList("有机西兰花", "黄瓜", "小番茄", "土豆", "胡萝卜"), names(page(pages)));
        click(veg, R.id.tv_spprice);
        assertEquals("土豆", names(page(pages)).get(0));
        tapItem(page(pages), 0);
        assertEquals("18", next(veg, GoodsMsg.class).getIntent().getStringExtra("pid"));
    }

    @Test
    public void aListShownAgainStartsOverAndPagesOn() throws Exception {
        FgmtCusActivity main = main();
        AdapterView<?> cats = (AdapterView<?>) main.findViewById(R.id.gv_first_fragment);
        cats.performItemClick(cats, 0, 0);
        ShangPinActivity list = next(main, ShangPinActivity.class);
        ViewPager pages = (ViewPager) list.findViewById(R.id.id_page_vp);
        for (int t = 0; t < TABS.length; t++) {
            click(list, TABS[t]);
            pull(page(pages), -300);
            pull(page(pages), -300);
            assertEquals("商品列表信息已到最后一页", toast());
            // to the next tab and back, where the rows scroll while page 1 loads again
            GridView grid = find(page(pages), GridView.class);
            grid.setSelection(0);
            // t ^ 1 flips the lowest bit, pairing tab 0 with 1 and tab 2 with 3. The test goes to
            // the neighbouring tab and straight back.
            click(list, TABS[t ^ 1]);
            // This is a plain performClick with no settle, so page 1's reload is still pending
            // when the grid scrolls.
            list.findViewById(TABS[t]).performClick();
            grid.scrollListBy(grid.getHeight());
            settle();
            // Once settled, page 1 shows alone with 10 rows. The next pull up reaches 12 again, so
            // paging starts over instead of staying at the last page.
            assertEquals(10, names(page(pages)).size());
            pull(page(pages), -300);
            assertEquals(12, names(page(pages)).size());
        }
    }

    /** A subcategory's product list, as the category's subcategory screen opens it. */
    private ChildGoodsActivity childGoods(String category, int child) {
        // The cid extra names the category whose subcategories are listed. child is the grid
        // position tapped.
        FenLeiChildActivity children = launch(FenLeiChildActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FenLeiChildActivity.class).putExtra("cid", category));
        AdapterView<?> grid = (AdapterView<?>) children.findViewById(R.id.gv_more_m);
        grid.performItemClick(grid, child, child);
        return next(children, ChildGoodsActivity.class);
    }

    /** On a phone's height, where rows are laid out only as the list scrolls to them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aSubcategoryListShownAgainScrollsWhileItLoads() {
        // The method's Config overrides the class's tall screen with a 640dp height. So the 400 px
        // scroll below reaches rows that were not laid out yet.
        ChildGoodsActivity veg = childGoods("1", 1);
        ViewPager pages = (ViewPager) veg.findViewById(R.id.id_page_vp);
        for (int t = 0; t < TABS.length; t++) {
            click(veg, TABS[t]);
            click(veg, TABS[t ^ 1]);
            // back to the tab, and a scroll before its page 1 comes again
            veg.findViewById(TABS[t]).performClick();
            find(page(pages), GridView.class).scrollListBy(400);
            settle();
            // Subcategory 1 of category 1 has five products, all on page 1.
            assertEquals(5, names(page(pages)).size());
        }
    }

    @Test
    public void aSubcategoryWithoutGoodsSaysSoOnEveryTab() {
        // Subcategory 0 of category 3 has no goods, so each tab's page shows its empty image.
        ChildGoodsActivity none = childGoods("3", 0);
        ViewPager pages = (ViewPager) none.findViewById(R.id.id_page_vp);
        for (int tab : TABS) {
            click(none, tab);
            assertTrue(page(pages).findViewById(R.id.iv_vi).isShown());
        }
    }

    @Test
    public void vipTabListsMemberGoodsInFourOrders() throws Exception {
        FgmtCusActivity main = main();
        click(main, R.id.tv_tab_vip);
        ViewPager pages = (ViewPager) main.findViewById(R.id.id_page_vp);
        List<String> goods = names(page(pages));
        // There are eight member goods on one page, and a product of the ordinary catalogue is
        // absent.
        assertEquals(8, goods.size());
        assertFalse(goods.contains("赣南脐橙"));
        click(main, R.id.tv_spprice);
        assertEquals(Arrays.asList("黄瓜", "有机西兰花", "海南香蕉", "猕猴桃", "红富士苹果", "阳光玫瑰葡萄", "东北大米", "花生油"),
                names(page(pages)));
        // one page only: pulling up adds nothing, pulling down loads it again
        pull(page(pages), -300);
        assertEquals(8, names(page(pages)).size());
        pull(page(pages), 300);
        assertEquals(8, names(page(pages)).size());
        tapItem(page(pages), 2);
        assertEquals("2", next(main, GoodsMsg.class).getIntent().getStringExtra("pid"));
        click(main, R.id.tv_spnum);
        assertEquals("红富士苹果", names(page(pages)).get(0));
    }

    @Test
    public void aVipGoodTappedWhileItsListReloadsOpens() {
        FgmtCusActivity main = main();
        click(main, R.id.tv_tab_vip);
        ViewPager pages = (ViewPager) main.findViewById(R.id.id_page_vp);
        for (int order : new int[]{R.id.tv_spmoren, R.id.tv_spprice, R.id.tv_spnum, R.id.tv_sphaoping}) {
            click(main, order);
            // back on the screen, the grids load page 1 again; the tap comes before it is in
            leaveAndReturn(main);
            tapItem(page(pages), 0);
            // Only the class of the started screen is checked, not which product it shows.
            assertEquals(GoodsMsg.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void featuresPagesShowTheirImagesAndGoBackToTheMainScreen() throws Exception {
        FgmtCusActivity main = main();
        ConvenientBanner top = (ConvenientBanner) main.findViewById(R.id.fragment_cycle_viewpager_content);
        tapBanner(top, 2);
        FeaturesActivity features = next(main, FeaturesActivity.class);
        assertEquals("功能介绍", text(features, R.id.features_tit));
        // The first features page has 12 images, against 3 on the second.
        assertEquals(12, ((LinearLayout) features.findViewById(R.id.features_lin)).getChildCount());
        // the loading dialog goes once an image is in (images load on background threads)
        Dialog loading = ShadowDialog.getLatestDialog();
        // This waits up to 300 rounds of 10 ms, about three seconds, for the background image
        // loads.
        for (int wait = 0; wait < 300 && loading.isShowing(); wait++) {
            Thread.sleep(10);
            AppHost.waitIdle();
        }
        assertFalse(loading.isShowing());
        tapBanner(top, 3);
        FeaturesActivity event = next(main, FeaturesActivity.class);
        assertEquals("活动详情", text(event, R.id.features_tit));
        assertEquals(3, ((LinearLayout) event.findViewById(R.id.features_lin)).getChildCount());
        click(event, R.id.features_back);
        assertTrue(event.isFinishing());
        next(event, FgmtCusActivity.class);

        // no images to show: the loading dialog goes all the same
        launch(FeaturesActivity.class);
        loading = ShadowDialog.getLatestDialog();
        for (int wait = 0; wait < 300 && loading.isShowing(); wait++) {
            Thread.sleep(10);
            AppHost.waitIdle();
        }
        // With nothing to load, the same three-second wait still has to end with the dialog gone.
        assertFalse(loading.isShowing());
    }

    @Test
    public void theLuckyWheelStopsOnThePrizeItNames() {
        FgmtCusActivity main = main();
        click(main, R.id.gv_big_wheel);
        BigWheelActivity wheel = next(main, BigWheelActivity.class);
        View start = wheel.findViewById(R.id.bt_start);
        for (int round = 0; round < 2; round++) {
            click(start);
            // Start is disabled while the wheel spins. Idling 3100 ms runs past the spin, after
            // which it is enabled again.
            assertFalse(start.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            AppHost.waitIdle();
            assertTrue(start.isEnabled());
            String result = text(wheel, R.id.tv_result);
            assertTrue(result, result.startsWith("抽奖结果："));
            List<String> prizes = Arrays.asList("10积分", "谢谢参与", "50积分", "优惠券", "100积分", "再来一次");
            // The result text has a 5-character prefix. The rest names one of six prizes, each
            // taking 60 degrees of the wheel.
            int index = prizes.indexOf(result.substring(5));
            View wheelView = ((ViewGroup) wheel.findViewById(R.id.fl_wheel)).getChildAt(0);
            // Prize index i rests at (360 - 60i) mod 360 degrees. So index 0 rests at 0, and index
            // 2, the third prize, at 240. The rotation is rounded and taken mod 360 to compare.
            assertEquals((360 - index * 60) % 360, Math.round(wheelView.getRotation()) % 360);
        }
        click(wheel, R.id.ll_system_setting_back);
        // The back button finishes the wheel screen.
        assertTrue(wheel.isFinishing());
    }
}
