package app.diary.export;

import java.io.File;

// Suspend worker: reads {@code file}.
public final class FileStreamReader extends w9.i_2 implements F9.n_2 {

    public final File file;

    public FileStreamReader(File file, u9.c_2 continuation) {
        super(2, continuation);
        this.file = file;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x($result);

        // Same read call as FileReader; the two workers differ only in type.
        return B9.m_2.O(file);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FileStreamReader) create((Xa.y_2) obj, (u9.c_2) continuation)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 continuation) {
        // A fresh worker per create, bound to the same file.
        return new FileStreamReader(file, continuation);
    }
}
