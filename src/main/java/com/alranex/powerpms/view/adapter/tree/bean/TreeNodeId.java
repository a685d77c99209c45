package com.alranex.powerpms.view.adapter.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @description: TreeNode的ID(被该注解注解的字段将会被当到Tree中每个Node的ID )
 */
//表示需要在什么级别保存该注解信息。可选的RetentionPolicy参数包括：RetentionPolicy.SOURCE 注解将被编译器丢弃；RetentionPolicy.CLASS 注解在class文件中可用，但会被VM丢弃；RetentionPolicy.RUNTIME VM将在运行期也保留注释
@Retention(RetentionPolicy.RUNTIME)
//使用于什么地方。可选的ElementType参数包括：ElementType.CONSTRUCTOR 构造器声明；ElementType.FIELD 域声明（包括enum实例）;ElementType.LOCAL_VARIABLE 局部变量声明;ElementType.METHOD 方法声明；ElementType.PACKAGE 包声明；ElementType.PARAMETER 参数声明；ElementType.TYPE 类，接口（包括注解类型）或enum声明
@Target(ElementType.FIELD)
public @interface TreeNodeId {
}
