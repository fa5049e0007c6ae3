/*
 * Stand-in for the maker's native library `reduce` (com.syvelix.jni.ImageReduce).
 *
 * ImageReduce hands over one space-joined command. The jpeg command
 * ("jpeg [-s] -f -m75 -o -d<dir> <file>") is run by Debian's jpegoptim, the png command
 * ("png [--strip] --skip-if-larger --force --speed 11 --quality=50-75 --output <target> --input <file>")
 * by Debian's pngquant, each through fork/execvp (no shell). The program's exit status is
 * returned: 0 = done; pngquant answers 98/99 when it skips a file (larger / quality too low).
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>
#include <sys/wait.h>
#include <unistd.h>

#define MAX_ARGS 64

/* Runs argv[0] with argv and waits for it; returns its exit status, -1 if it did not run or exit. */
static int run(char *const argv[]) {
    pid_t pid = fork();
    if (pid < 0) {
        return -1;
    }
    if (pid == 0) {
        /* the programs' progress lines are not wanted in the app's output */
        int null_fd = open("/dev/null", O_WRONLY);
        if (null_fd >= 0) {
            dup2(null_fd, STDOUT_FILENO);
        }
        execvp(argv[0], argv);
        _exit(127);
    }
    int status;
    while (waitpid(pid, &status, 0) < 0) {
        if (errno != EINTR) {
            return -1;
        }
    }
    return WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}

/*
 * Splits cmd at the spaces, puts program in place of the first word and maps the words through
 * map_arg (which may change or drop a word); then runs it.
 */
static int run_command(JNIEnv *env, jstring jcmd, const char *program,
                       const char *(*map_arg)(const char *)) {
    const char *cmd = (*env)->GetStringUTFChars(env, jcmd, NULL);
    if (cmd == NULL) {
        return -1;
    }
    char *copy = strdup(cmd);
    (*env)->ReleaseStringUTFChars(env, jcmd, cmd);
    if (copy == NULL) {
        return -1;
    }
    char *argv[MAX_ARGS + 1];
    int argc = 0;
    char *save = NULL;
    for (char *word = strtok_r(copy, " ", &save); word != NULL && argc < MAX_ARGS;
         word = strtok_r(NULL, " ", &save)) {
        if (argc == 0) {
            argv[argc++] = (char *) program;
            continue;
        }
        const char *mapped = map_arg(word);
        if (mapped != NULL) {
            argv[argc++] = (char *) mapped;
        }
    }
    argv[argc] = NULL;
    int result = argc == 0 ? -1 : run(argv);
    free(copy);
    return result;
}

/* jpegoptim: "-s" is its strip-all option; the rest is spelled as jpegoptim spells it. */
static const char *jpeg_arg(const char *arg) {
    if (strcmp(arg, "-s") == 0) {
        return "--strip-all";
    }
    return arg;
}

/* pngquant: "--input <file>" becomes "-- <file>", the file as its plain argument. */
static const char *png_arg(const char *arg) {
    if (strcmp(arg, "--input") == 0) {
        return "--";
    }
    return arg;
}

JNIEXPORT void JNICALL
Java_com_syvelix_jni_ImageReduce_jniInitAll(JNIEnv *env, jclass clazz) {
    /* jpegoptim and pngquant need no set-up */
}

JNIEXPORT jint JNICALL
Java_com_syvelix_jni_ImageReduce_jniReduceJpeg(JNIEnv *env, jclass clazz, jstring cmd) {
    return run_command(env, cmd, "jpegoptim", jpeg_arg);
}

JNIEXPORT jint JNICALL
Java_com_syvelix_jni_ImageReduce_jniReducePng(JNIEnv *env, jclass clazz, jstring cmd) {
    return run_command(env, cmd, "pngquant", png_arg);
}
