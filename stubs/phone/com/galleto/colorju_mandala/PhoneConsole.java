// The start: AndroidLauncher on the phone stand-in, driven by typed commands, one a line:
// "tap X Y" (screen pixels from the top left), "back", "wait N" (N frames). After each, what the phone shows.
package com.galleto.colorju_mandala;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class PhoneConsole {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneConsole.class);
        for (Failure failure : result.getFailures())
            System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("tap") && words.length == 3) {
                phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                phone.frames(1);
            } else if (words[0].equals("back") && words.length == 1) {
                phone.back();
                phone.frames(1);
            } else if (words[0].equals("wait") && words.length == 2)
                phone.frames(Integer.parseInt(words[1]));
            else {
                System.out.println("commands: tap X Y, back, wait N");
                continue;
            }
            System.out.println(phone.describe());
        }
    }
}
