/*
 * A stand-in for the maker's native library "jpeg-mini" (org.tormevex.Image).
 *
 * nativeRead reads a file and finds every embedded JPEG: a start marker FF D8 FF up to the next
 * end marker FF D9. For each one it keeps the head offset (the first FF) and the tail offset (the
 * FF of the end marker), so an image is tail - head + 2 bytes long. A start without an end marker
 * is not counted.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

typedef struct {
    jlong count;
    jlong capacity;
    jlong *heads;
    jlong *tails;
} jpeg_list;

static void add_jpeg(jpeg_list *list, jlong head, jlong tail) {
    if (list->count == list->capacity) {
        jlong capacity = list->capacity ? list->capacity * 2 : 16;
        jlong *heads = realloc(list->heads, capacity * sizeof(jlong));
        if (heads == NULL) return;
        list->heads = heads;
        jlong *tails = realloc(list->tails, capacity * sizeof(jlong));
        if (tails == NULL) return;
        list->tails = tails;
        list->capacity = capacity;
    }
    list->heads[list->count] = head;
    list->tails[list->count] = tail;
    list->count++;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeInit(JNIEnv *env, jobject thiz) {
    return (jlong) (intptr_t) calloc(1, sizeof(jpeg_list));
}

JNIEXPORT void JNICALL Java_org_tormevex_Image_nativeRelease(JNIEnv *env, jobject thiz, jlong p) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    if (list == NULL) return;
    free(list->heads);
    free(list->tails);
    free(list);
}

JNIEXPORT void JNICALL Java_org_tormevex_Image_nativeRead(JNIEnv *env, jobject thiz, jlong p, jstring path) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    if (list == NULL || path == NULL) return;
    list->count = 0;
    const char *cpath = (*env)->GetStringUTFChars(env, path, NULL);
    if (cpath == NULL) return;
    FILE *file = fopen(cpath, "rb");
    (*env)->ReleaseStringUTFChars(env, path, cpath);
    if (file == NULL) return;

    unsigned char buffer[65536];
    size_t n;
    jlong offset = 0;   /* file offset of buffer[0] */
    int inside = 0;     /* between a start marker and its end marker */
    int prev1 = -1, prev2 = -1;
    jlong head = 0;
    while ((n = fread(buffer, 1, sizeof(buffer), file)) > 0) {
        for (size_t i = 0; i < n; i++) {
            int c = buffer[i];
            jlong pos = offset + (jlong) i;
            if (!inside) {
                if (prev2 == 0xFF && prev1 == 0xD8 && c == 0xFF) {
                    head = pos - 2;
                    inside = 1;
                    /* The end marker is looked for after the start marker only. */
                    prev1 = prev2 = -1;
                    continue;
                }
            } else if (prev1 == 0xFF && c == 0xD9) {
                add_jpeg(list, head, pos - 1);
                inside = 0;
                prev1 = prev2 = -1;
                continue;
            }
            prev2 = prev1;
            prev1 = c;
        }
        offset += (jlong) n;
    }
    fclose(file);
}

JNIEXPORT jboolean JNICALL Java_org_tormevex_Image_nativeIsImage(JNIEnv *env, jobject thiz, jlong p) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    return list != NULL && list->count > 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeSize(JNIEnv *env, jobject thiz, jlong p) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    return list == NULL ? 0 : list->count;
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeHi(JNIEnv *env, jobject thiz, jlong p, jlong i) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    if (list == NULL || i < 0 || i >= list->count) return -1;
    return list->heads[i];
}

JNIEXPORT jlong JNICALL Java_org_tormevex_Image_nativeTi(JNIEnv *env, jobject thiz, jlong p, jlong i) {
    jpeg_list *list = (jpeg_list *) (intptr_t) p;
    if (list == NULL || i < 0 || i >= list->count) return -1;
    return list->tails[i];
}
