/*
 * Issues the book and product requests. There are two plain GETs, for the product list and book
 * permission, and two getAndSave calls, for bought books and a single book. The getAndSave
 * wrappers also pass on onCacheLoaded. Each method builds its URL through RequestUrls and a new
 * ApiClient, and nothing is stored between calls.
 */
package com.tv189.pearson.request.api;

import com.tv189.education.user.util.ApiClient;
import com.tv189.pearson.beans.BookPerssionBeans;
import com.tv189.pearson.request.entity.BookEntity;
import com.tv189.pearson.request.entity.HasBuyBookListEntity;
import com.tv189.pearson.request.entity.ProductListEntity;
import com.tv189.pearson.request.url.RequestUrls;

public class BookRequest {
    public void loadProductList(int i2, int i3, ApiClient.ResponseCallback<ProductListEntity> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildPagedUrl(i2, i3), ProductListEntity.class, new ProductListCallback(this, responseCallback));
    }

    /**
     * Uses getAndSave, so the caller must supply a CachedCallback; its wrapper forwards both
     * cached and fresh results.
     */
    public void loadHasBoughtBooks(String str, ApiClient.CachedCallback<HasBuyBookListEntity> cachedCallback) {
        new ApiClient<>().getAndSave(RequestUrls.buildUserUrl(str), HasBuyBookListEntity.class, new HasBoughtBookListCallback(this, cachedCallback));
    }

    public void loadBook(String str, String str2, ApiClient.CachedCallback<BookEntity> cachedCallback) {
        new ApiClient<>().getAndSave(RequestUrls.buildResourceIdUrl(str, str2), BookEntity.class, new BookCallback(this, cachedCallback));
    }

    public void loadBookPermission(String str, String str2, ApiClient.ResponseCallback<BookPerssionBeans> responseCallback) {
        new ApiClient<>().get(RequestUrls.buildGoodsIdUrl(str, str2), BookPerssionBeans.class, new BookPermissionCallback(this, responseCallback));
    }
}
