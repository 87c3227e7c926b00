package com.welrinor.tong.notepad;

/**
 * 全局的笔记类别：新建对象时设定当前类别，范例的类别名称与其文件名后缀一一对应。
 */
public class NotepadStatic {
	public static String category = "工作中心";
	// 由范例新建的笔记所属的类别
	public static String categoryExam = "工作中心";
	// 范例类别，与ExampleCategoryCode按位置对应
	public static String[] ExampleCategory = { "工作总结", "会议记录", "通知" };
	// 范例文件名的后缀
	public static String[] ExampleCategoryCode = { "_zj", "_hy", "_tz" };

	public NotepadStatic(String category) {
		NotepadStatic.category = category;
	}
}
