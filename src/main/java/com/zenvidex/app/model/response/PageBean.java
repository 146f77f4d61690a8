/*
 * Tracks paging state, meaning the current page, the total page count and the page size, and reads
 * them from a JSON response. getLastPage and getNextPage move current in place but stop at 1 and
 * at total. getLastPageBean and getNextPageBean make the same move on a copy and leave the
 * original unchanged. constructPageBean overwrites all three values.
 */
package com.zenvidex.app.model.response;

import com.zenvidex.app.util.JsonUtil;
import com.zenvidex.app.util.MyException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 分页工具
 */
public class PageBean implements Serializable {

    private static final long serialVersionUID = -1852030944484894502L;
    private int               current;
    private int               total;
    private int               size;
    /**
     * Kept apart from total; neither the copy constructor nor setPageBean copies it.
     */
    public int                total_page;

    /**
     * Defaults to page 1 of 1 with 10 items per page.
     */
    public PageBean() {
        super();
        current = 1;
        total = 1;
        size = 10;
    }

    public PageBean(int current) {
        super();
        this.current = current;
        this.total = 1;
        this.size = 10;
    }

    public PageBean(int current, int total, int size) {
        super();
        this.current = current;
        this.total = total;
        this.size = size;
    }

    public PageBean(PageBean bean) {
        super();
        this.current = bean.getCurrent();
        this.total = bean.getTotal();
        this.size = bean.getSize();
    }

    public static void constructPageBean(PageBean pageBean, JSONObject jsonObject) throws MyException {
        // Reads tatol_nums as the item count, defaulting to 10, and rounds up to whole pages of
        // 10. Example: 25 gives 2 with 5 left over, so 3 pages, while 20 gives exactly 2. The item
        // count itself is stored as size, and page defaults to 1.
        int num = JsonUtil.optInt(jsonObject, "tatol_nums", 10);
        pageBean.setSize(num);
        pageBean.setTotal(num % 10 == 0 ? (num / 10) : (num / 10 + 1));
        pageBean.setCurrent(JsonUtil.optInt(jsonObject, "page", 1));
    }

    public int getCurrent() {
        return current;
    }

    /**
     * 展示上一页
     * 
     * @return 页码
     */
    public int getLastPage() {
        // Never goes below 1: on page 1 it returns 1 and leaves current as it is.
        if (current > 1) {
            current--;
        }
        return current;
    }

    /**
     * 展示上一页
     * 
     * @param originPageBean 当前页面pageBean
     * @return 新建的pageBean，自带页码切换
     */
    public static PageBean getLastPageBean(PageBean originPageBean) {
        // Copies current, total and size first, so only the new bean moves.
        PageBean pageBean = new PageBean(originPageBean);
        pageBean.getLastPage();
        return pageBean;
    }

    /**
     * 展示下一页
     * 
     * @return 页码
     */
    public int getNextPage() {
        // Stops at total: with current 3 and total 3 it stays at 3.
        if (current < total) {
            current++;
        }
        return current;
    }

    /**
     * 展示下一页
     * 
     * @param originPageBean 当前页面pageBean
     * @return 新建的pageBean，自带页码切换
     */
    public static PageBean getNextPageBean(PageBean originPageBean) {
        PageBean pageBean = new PageBean(originPageBean);
        pageBean.getNextPage();
        return pageBean;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    /**
     * 判断是否是第一页
     */
    public boolean isFirstPage() {
        // Also true when current is 0 or negative.
        return current <= 1;
    }

    /**
     * 判断当前页是否最后一页
     */
    public boolean isLastPage() {
        // A total of 0 or less never counts as the last page, even when current is beyond it.
        return total > 0 && current >= total;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setPageBean(PageBean pageBean) {
        this.total = pageBean.getTotal();
        this.size = pageBean.getSize();
        this.current = pageBean.getCurrent();

    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
