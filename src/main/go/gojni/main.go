// Command gojni holds the Go objects behind the norrovel Java classes, by refnum; gojni.c calls them.
package main

/*
#include <jni.h>
void onLine(jobject handler, jchar *chars, int length);
*/
import "C"

import (
	"sync"
	"unicode/utf16"
	"unsafe"

	"norrovel"
)

func main() {}

// javaHandler is a global reference to a Java Output or OutputHandler.
type javaHandler struct{ ref C.jobject }

func (h *javaHandler) OnLine(chunk string) {
	chars := utf16.Encode([]rune(chunk))
	C.onLine(h.ref, (*C.jchar)(unsafe.Pointer(&chars[0])), C.int(len(chars)))
}

type entry struct {
	object  norrovel.Session
	holders int
}

var (
	mutex   sync.Mutex
	objects = map[C.jint]*entry{}
	last    C.jint
)

//export goNew
func goNew(class *C.char, handler C.jobject) C.jint {
	var object norrovel.Session
	h := &javaHandler{handler}
	switch C.GoString(class) {
	case "Bridge":
		object = norrovel.NewBridge(h)
	case "Mobile":
		object = norrovel.NewMobile(h)
	default:
		object = norrovel.NewMobileCLI(h)
	}
	mutex.Lock()
	defer mutex.Unlock()
	last++
	objects[last] = &entry{object, 1}
	return last
}

func lookup(refnum C.jint) norrovel.Session {
	mutex.Lock()
	defer mutex.Unlock()
	return objects[refnum].object
}

func errorText(err error) *C.char {
	if err == nil {
		return nil
	}
	return C.CString(err.Error())
}

//export goStart
func goStart(refnum C.jint) *C.char {
	return errorText(lookup(refnum).Start())
}

//export goSendLine
func goSendLine(refnum C.jint, chars *C.jchar, length C.int) *C.char {
	cmd := utf16.Decode(unsafe.Slice((*uint16)(unsafe.Pointer(chars)), length))
	return errorText(lookup(refnum).SendLine(string(cmd)))
}

//export goSendBytes
func goSendBytes(refnum C.jint, data unsafe.Pointer, length C.int, err **C.char) C.jlong {
	written, e := lookup(refnum).(*norrovel.Bridge).SendBytes(C.GoBytes(data, length))
	*err = errorText(e)
	return C.jlong(written)
}

//export goClose
func goClose(refnum C.jint) {
	lookup(refnum).Close()
}

//export goIncRef
func goIncRef(refnum C.jint) {
	mutex.Lock()
	defer mutex.Unlock()
	objects[refnum].holders++
}

//export goDecRef
func goDecRef(refnum C.jint) {
	mutex.Lock()
	defer mutex.Unlock()
	e := objects[refnum]
	e.holders--
	if e.holders == 0 {
		delete(objects, refnum)
	}
}
