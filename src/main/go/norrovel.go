// Package norrovel runs a session of the shell sh and hands its output to a callback.
package norrovel

import (
	"io"
	"os/exec"
)

// Output receives output text.
type Output interface {
	OnLine(chunk string)
}

// OutputHandler receives output lines.
type OutputHandler interface {
	OnLine(chunk string)
}

// Bridge runs the device's command line, sh.
type Bridge struct {
	cmd   *exec.Cmd
	stdin io.WriteCloser
}

type handOn struct{ handler OutputHandler }

func (h *handOn) Write(chunk []byte) (int, error) {
	h.handler.OnLine(string(chunk))
	return len(chunk), nil
}

func NewBridge(handler OutputHandler) *Bridge {
	cmd := exec.Command("sh")
	out := &handOn{handler}
	cmd.Stdout, cmd.Stderr = out, out
	stdin, _ := cmd.StdinPipe()
	return &Bridge{cmd, stdin}
}

func (b *Bridge) Start() error {
	return b.cmd.Start()
}

func (b *Bridge) SendLine(cmd string) error {
	_, err := io.WriteString(b.stdin, cmd+"\n")
	return err
}

func (b *Bridge) SendBytes(data []byte) (int, error) {
	return b.stdin.Write(data)
}

// Close ends the shell's input and waits until it exits and all output is handed on.
func (b *Bridge) Close() {
	b.stdin.Close()
	b.cmd.Wait()
}

// Session is what Bridge, Mobile and MobileCLI all do.
type Session interface {
	Start() error
	SendLine(cmd string) error
	Close()
}

// Mobile and MobileCLI hand on to a Bridge.
type Mobile struct{ Session }

func NewMobile(out Output) *Mobile {
	return &Mobile{NewBridge(out)}
}

type MobileCLI struct{ Session }

func NewMobileCLI(onLine OutputHandler) *MobileCLI {
	return &MobileCLI{NewBridge(onLine)}
}
