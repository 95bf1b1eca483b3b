/*
 * Builds an 800 by 600 window centred on the screen, with a white side panel on the left holding
 * three buttons with no actions attached above a read-only, wrapping text area, and a ShapePanel
 * filling the centre. The buttons, text area and shape panel are public so callers can reach them;
 * the loaders cast shapePanel to ShapePanel to hand it data. Closing the window ends the whole
 * program.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class MapFrame extends JFrame {
    public JButton button1;
    public JButton button2;
    public JButton button3;
    public JPanel buttonPanel;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    public JTextArea outText;
    /**
     * Declared as JPanel but created as a ShapePanel in initComponents, which is what lets callers
     * cast it.
     */
    public JPanel shapePanel;

    public MapFrame() {
        initComponents();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        buttonPanel = new JPanel();
        button1 = new JButton();
        button2 = new JButton();
        button3 = new JButton();
        jScrollPane1 = new JScrollPane();
        outText = new JTextArea();
        shapePanel = new ShapePanel();
        setTitle("地図表示のデモ");

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exitForm(e);
            }
        });


        jPanel1.setLayout(new BorderLayout());

        jPanel1.setBackground(Color.WHITE);
        jPanel1.setBorder(new TitledBorder(null, "処理", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Default", Font.PLAIN, 11)));
        // In the WEST region BorderLayout uses only the preferred width, 220, and stretches the
        // height, so the 10 has no effect.
        jPanel1.setPreferredSize(new Dimension(220, 10));
        buttonPanel.setBackground(Color.WHITE);
        // Height 110 fits the three 200-wide buttons stacked one per row by the default
        // FlowLayout, with a gap of 5 above each row and below the last: 5+30+5+30+5+30+5 = 110.
        buttonPanel.setPreferredSize(new Dimension(100, 110));
        button1.setFont(new Font("Default", Font.PLAIN, 12));
        button1.setText("button1");
        button1.setPreferredSize(new Dimension(200, 30));

        buttonPanel.add(button1);

        button2.setFont(new Font("Default", Font.PLAIN, 12));
        button2.setText("button2");
        button2.setPreferredSize(new Dimension(200, 30));

        buttonPanel.add(button2);

        button3.setFont(new Font("Default", Font.PLAIN, 12));
        button3.setText("button3");
        button3.setPreferredSize(new Dimension(200, 30));

        buttonPanel.add(button3);


        jPanel1.add(buttonPanel, BorderLayout.NORTH);

        outText.setEditable(false);
        outText.setFont(new Font("Default", Font.PLAIN, 10));
        outText.setLineWrap(true);

        jScrollPane1.setViewportView(outText);


        jPanel1.add(jScrollPane1, BorderLayout.CENTER);


        getContentPane().add(jPanel1, BorderLayout.WEST);


        shapePanel.setBackground(Color.WHITE);

        getContentPane().add(shapePanel, BorderLayout.CENTER);


        // Centres the window: on a 1920 by 1080 screen it is placed at (560, 240).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width - 800) / 2, (screenSize.height - 600) / 2, 800, 600);
    }

    /**
     * Exit the Application
     */
    final void exitForm(WindowEvent evt) {

        // Closing the window exits the JVM, not just this frame.
        System.exit(0);
    }

    /**
     * main method
     */
    public static void main(String args[]) {
        new MapFrame().show();
    }
}
