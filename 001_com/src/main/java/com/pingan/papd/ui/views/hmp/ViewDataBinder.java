package com.pingan.papd.ui.views.hmp;

/**
 * function: 数据绑定接口
 */
public interface ViewDataBinder<T> {
     /**
      *
      * @param newData 绑定的数据
      */
     public void onBinderData(T newData);
}
