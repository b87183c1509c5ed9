/*
 * Keeps a per-user cart of DishBean rows in a FinalDb table, where a row is identified by dishid
 * plus userid and bugCount holds its quantity. Adding goes through findDish first, so a repeat
 * raises the count on the existing row instead of inserting a duplicate. Every where clause is
 * built by string concatenation, with text values passed through escape. The data methods need the
 * FinalDb constructor, since the no-argument one leaves db null.
 */
package com.miteto.orderapp.api;

import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.parser.EmptyResponseParser;
import com.miteto.orderapp.payment.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 菜品相关repository(orm)
 * */
public class DishRepository {

    public EmptyResponseParser parser = null;

    /**
     * Set only by the FinalDb constructor; every data method below reads it.
     */
    private FinalDb db = null;

    public DishRepository() {
        this.parser = new EmptyResponseParser();
    }

    public DishRepository(FinalDb db) {
        this.parser = new EmptyResponseParser();
        this.db = db;
    }

    // 转义单引号，避免拼接的条件语句被注入
    private static String escape(Object value) {
        // Doubling each quote keeps a value inside its quoted literal: O'Neil becomes O''Neil.
        // Non-string values go through String.valueOf, so a null becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    // 添加记录
    public void saveDish(DishBean dish) {
        // A row with the same dishid and userid gets its count raised by one; otherwise the new
        // row starts at count 1.
        DishBean cartDish = findDish(dish);
        if (null != cartDish) {
            increaseBugCount(cartDish);
        } else {
            dish.setBugCount(1);
            db.save(dish);
        }
    }

    // 添加记录
    public void saveDishes(List<DishBean> dishList, String storeid, String userid, String address) {
        if (null != dishList && dishList.size() > 0) {
            for (DishBean dish : dishList) {
                // Owner and store are stamped before the lookup because findDish matches on
                // userid. A dish already in the cart adds its incoming count to the stored row,
                // and a new one is saved with its own count.
                dish.setUserid(userid);
                dish.setStoreid(storeid);
                dish.setStoreAddress(address);
                DishBean cartDish = findDish(dish);
                if (null != cartDish) {
                    addBugCount(cartDish, dish.getBugCount());
                } else {
                    db.save(dish);
                }
            }
        }
    }

    // 查找菜品
    public DishBean findDish(DishBean dish) {
        DishBean dishBean = null;
        if (null != dish) {
            List<DishBean> list = db.findAllByWhere(DishBean.class,
                    " dishid='" + escape(dish.getDishid()) + "' and userid='" + escape(dish.getUserid()) + "'");
            if (null != list && list.size() != 0) {
                // Only the first match is used when several rows share dishid and userid.
                dishBean = list.get(0);
            }
        }
        return dishBean;
    }

    // 更新记录
    public void updateDish(DishBean dish) {
        if (null != dish) {
            // The numeric id is appended unquoted, and the userid condition limits the update to
            // that user's rows.
            db.update(dish, " userid ='" + escape(dish.getUserid()) + "' and id=" + dish.getId());
        }
    }

    // 删除userid
    public void deleteUserDishes(String userid) {
        if (!StringUtils.isEmpty(userid)) {
            db.deleteByWhere(DishBean.class, " userid ='" + escape(userid) + "'");
        }
    }

    // 删除记录
    public void deleteDish(DishBean dish) {
        db.deleteByWhere(DishBean.class, " userid ='" + escape(dish.getUserid()) + "' and dishid = '" + escape(dish.getDishid()) + "'");
    }

    // 获取该用户的所有菜品
    public List<DishBean> findDishesByUser(String userid) {
        return db.findAllByWhere(DishBean.class, " userid='" + escape(userid) + "'");
    }

    public void increaseBugCount(DishBean dish) {
        dish.setBugCount(dish.getBugCount() + 1);
        db.update(dish, " userid ='" + escape(dish.getUserid()) + "' and id=" + dish.getId());
    }

    // 根据userid与dishid相同的dishbean增加购买次数
    public void addBugCount(DishBean dish, int count) {
        dish.setBugCount(dish.getBugCount() + count);
        db.update(dish, " userid ='" + escape(dish.getUserid()) + "' and id=" + dish.getId());
    }

    public void reassignUser(String userid) {
        // Moves every row stored under userid '-1' to the given user, one update per row.
        List<DishBean> tempList = db.findAllByWhere(DishBean.class, " userid='-1'");
        for (int i = 0; i < tempList.size(); i++) {
            DishBean bean = tempList.get(i);
            bean.setUserid(userid);
            db.update(bean);
        }
    }

}
