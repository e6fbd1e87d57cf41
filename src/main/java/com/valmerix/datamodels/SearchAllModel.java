/*
 * Holds search results split by kind (content, sub-courses, tests, courses, forum posts and
 * people) as Gson reads them from one response. Content and sub-course results share the
 * SubCourseContent type and are exposed only through getCombinedList, merged and trimmed. The
 * other four lists have their own getters and setters.
 */
package com.valmerix.datamodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchAllModel {
    @Expose
    @SerializedName("content")
    private ArrayList<SubCourseContent> contentList;
    @Expose
    @SerializedName("subCourse")
    private ArrayList<SubCourseContent> subCourseList;
    @Expose
    @SerializedName("test")
    private ArrayList<Test> testList;
    @Expose
    @SerializedName("courses")
    private ArrayList<Course> courseList;
    @Expose
    @SerializedName("forum")
    private ArrayList<ForumPost> questionList;
    @Expose
    @SerializedName("people")
    private ArrayList<Person> peopleList;

    /**
     * Content entries come first, then sub-course entries, and the result is capped at six. With 4
     * content and 5 sub-course items the merged list has 9, so indices 0 to 5 are returned: all
     * four content items and the first two sub-courses. With 5 or fewer, the merged list itself is
     * returned. Both source lists must be non-null, because addAll on null throws
     * NullPointerException.
     */
    public ArrayList<SubCourseContent> getCombinedList() {
        ArrayList<SubCourseContent> tempList = new ArrayList<>();
        tempList.addAll(contentList);
        tempList.addAll(subCourseList);
        ArrayList<SubCourseContent> finalList = new ArrayList<>();
        if (tempList.size() > 5) {
            for (int i = 0; i < 6; i++) {
                finalList.add(tempList.get(i));
            }
        } else {
            finalList = tempList;
        }
        return finalList;
    }

    public ArrayList<Course> getCourseList() {
        return courseList;
    }

    public ArrayList<Person> getPeopleList() {
        return peopleList;
    }

    public ArrayList<ForumPost> getQuestionList() {
        return questionList;
    }

    public ArrayList<Test> getTestList() {
        return testList;
    }

    public void setCourseList(ArrayList<Course> courseList) {
        this.courseList = courseList;
    }

    public void setPeopleList(ArrayList<Person> peopleList) {
        this.peopleList = peopleList;
    }

    public void setQuestionList(ArrayList<ForumPost> questionList) {
        this.questionList = questionList;
    }

    public void setTestList(ArrayList<Test> testList) {
        this.testList = testList;
    }

}
