// Stand-in for the maker's message-centre client: one page of a list.
package com.jalvivia.msg.utils;

public class Paged<T> {

    private final T data;

    private final int currentPage;

    private final int totalPage;

    public Paged(T data, int currentPage, int totalPage) {
        this.data = data;
        this.currentPage = currentPage;
        this.totalPage = totalPage;
    }

    public T getData() {
        return data;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
