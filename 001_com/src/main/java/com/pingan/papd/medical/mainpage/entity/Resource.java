package com.pingan.papd.medical.mainpage.entity;

/**
 * What the medical home's repository hands its LiveData: the data loaded, or an error with its
 * message and whatever data there is.
 */
public class Resource<T> {
    public static final int SUCCESS = 0;
    public static final int ERROR = 1;

    public final int status;
    public final T data;
    public final String message;

    private Resource(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(SUCCESS, data, null);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(ERROR, data, message);
    }
}
