/*
 * Routes an RxHttp result to the teacher list: isFirst defers to ResultUtil.isCacheFirst, and
 * onResult casts the result to TeacherData and hands it to TeachersActivity.onTeacherListLoaded
 * together with the held activity.
 */
package app.find.callback;

import com.talrevel.stock.data.entity.kotlinData.TeacherData;
import com.talrevel.stock.find.TeachersActivity;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class TeachersCallback implements RxHttp.ResultCallback {
    public final TeachersActivity activity;

    public TeachersCallback(TeachersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object result) {
        TeachersActivity.onTeacherListLoaded(activity,(TeacherData) result);
    }
}
