package com.example.ooq.bean.par;

/**
 * 做界面传递的基类
 */
public class BasePar {
}
