/*
 * Plain data holder for a book: its name, cover, id, an sdPath string and its list of units, each
 * with a getter and setter and no validation.
 */
package com.tv189.pearson.request.entity;

import com.tv189.pearson.update.ilip.entity.Unit;

import java.util.List;

public class BookBean  {
    /**
     * cover (string, optional): 封面 ,
     * id (integer, optional): 书籍ID
     */
    private String bookName;
    private String cover;
    private String id;
    private String sdPath;

    /**
     * The setter stores the given list reference, so later changes to that list show through
     * getUnitList; it is null until set.
     */
    private List<Unit> unitList;

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getSdPath() {
        return sdPath;
    }

    public List<Unit> getUnitList() {
        return unitList;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }

    public void setUnitList(List<Unit> unitList) {
        this.unitList = unitList;
    }


}
