package com.valmerix.retrofit2;

import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Educator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls of NewApiInterface that screens consume as RxJava streams: the same paths and form
 * fields, each answer delivered as a single Observable item.
 */
public interface NewApiInterfaceRx {

    @POST("StudyPackages")
    @FormUrlEncoded
    Observable<ArrayList<com.valmerix.datamodels.Package>> getStudyPackages(@FieldMap HashMap<String, String> params);

    @POST("TopClasses")
    @FormUrlEncoded
    Observable<List<Course>> getTopClasses(@FieldMap HashMap<String, String> params);

    @POST("TopEducators")
    @FormUrlEncoded
    Observable<List<Educator>> getTopEducators(@FieldMap HashMap<String, String> params);
}
